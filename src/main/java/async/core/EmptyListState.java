/*
 * Incomplete state with no listener list: getList returns null, and the flag set at construction
 * decides isActive and whether toString says Active or New.
 */
package async.core;

import text.TextUtil;

public final class EmptyListState implements IncompleteState {
    public final boolean active;

    public EmptyListState(boolean z) {
        this.active = z;
    }

    public final ActiveListHead getList() {
        return null;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final String toString() {
        return TextUtil.appendAndFinish(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }
}
