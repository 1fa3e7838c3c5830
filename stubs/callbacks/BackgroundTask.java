// Stand-in for a consent SDK background task run after the privacy form is shown (nothing to do here).
package callbacks;

import consent.FormManager;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final FormManager manager;

    public BackgroundTask(int kind, FormManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void run() {}
}
