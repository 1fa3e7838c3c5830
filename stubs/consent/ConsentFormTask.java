// Stand-in for the UMP consent SDK's form runnable: the form is dismissed without error.
package consent;

public final class ConsentFormTask implements Runnable {
    private final PrivacyForm.DismissListener listener;

    public ConsentFormTask(int kind, PrivacyForm.DismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onDismissed(null);
    }
}
