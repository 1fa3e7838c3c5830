/*
 * Holds the shared instance that HeartBeatRegistrar creates under the class lock on first use.
 */
package app.heartbeat;

import java.util.HashSet;

public final class HeartBeatStorage {
    // Общий экземпляр, создаётся лениво
    public static volatile HeartBeatStorage instance;

    public HeartBeatStorage() {
        new HashSet<>();
    }

}
