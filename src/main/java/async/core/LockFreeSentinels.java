/*
 * Holds two static Marker sentinels named REMOVED_TASK and CLOSED_EMPTY.
 */
package async.core;

import internals.Marker;

public final class LockFreeSentinels {
    public static final Marker removedTask = new Marker("REMOVED_TASK", 0);
    public static final Marker closedEmpty = new Marker("CLOSED_EMPTY", 0);
}
