// Stand-in for an SDK callback runnable: notifies nothing.
package dispatch;

public class CallbackRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public CallbackRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {}
}
