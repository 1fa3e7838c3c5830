/*
 * Incomplete state that keeps an existing active list head attached while reporting isActive as
 * false.
 */
package async.core;

public final class InactiveListHead implements IncompleteState {
    public final ActiveListHead list;

    public InactiveListHead(ActiveListHead activeListHead) {
        this.list = activeListHead;
    }

    public final ActiveListHead getList() {
        return this.list;
    }

    public final boolean isActive() {
        return false;
    }
}
