/*
 * List head used as an incomplete state that is its own list and always reports active.
 */
package async.core;

import internals.LinkedListHead;

public final class ActiveListHead extends LinkedListHead implements IncompleteState {
    public final ActiveListHead getList() {
        return this;
    }

    public final boolean isActive() {
        return true;
    }
}
