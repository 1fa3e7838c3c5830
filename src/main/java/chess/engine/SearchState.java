/*
 * A hash cache whose slot type adds a stamp and a key.
 */
package chess.engine;

import search.HashCache;

public final class SearchState extends HashCache {

    public static final class Entry extends HashCache.Slot {
        public long stamp;
        public long key;
    }

}
