package app.matchmaking;

import com.google.android.gms.internal.ads.s00;

/**
 * Child listener of a database location. A child that is added reaches onMessage (by default
 * onChanged too), a changed child onChanged, a cancelled listen reset.
 */
public abstract class MessageHandler implements wa.ChildEventListener {
    public final int kind;
    public wa.l_2 query;

    public MessageHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChildAdded(s00 event) {
        onMessage(event);
    }

    @Override
    public final void onChildChanged(s00 event) {
        onChanged(event);
    }

    @Override
    public final void onChildRemoved(s00 event) {
    }

    @Override
    public final void onCancelled(wa.a_2 error) {
        reset();
    }

    public void onMessage(s00 event) {
        onChanged(event);
    }

    public void onChanged(s00 event) {
    }

    public void reset() {
    }

    /** Stops listening at query. */
    public final void cancel() {
        wa.l_2 q = this.query;
        if (q != null) {
            q.b(new bb.b_2(q.a, this, new gb.i_2(q.b, q.c)));
        }
    }
}
