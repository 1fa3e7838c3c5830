package chess.engine;

import search.TableBase;

public final class SearchState extends TableBase {

    /**
     * Adds a 64-bit key and a stamp to the table slot.
     */
    public static final class Entry extends TableBase.Slot {
        public long stamp;
        public long key;
    }

}
