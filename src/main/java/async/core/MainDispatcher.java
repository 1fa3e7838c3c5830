/*
 * Abstract dispatcher for the main thread whose toString names it after its place in
 * MainDispatcherHolder.
 */
package async.core;

import internals.MainDispatcherHolder;
import scheduler.BackgroundScheduler;

public abstract class MainDispatcher extends BaseDispatcher {
    public abstract MainDispatcher getImmediate();

    public String toString() {
        String str;
        BackgroundScheduler background = DispatcherRegistry.background;
        MainDispatcher mainDispatcher = MainDispatcherHolder.dispatcher;
        // The holder's dispatcher is called Dispatchers.Main. Otherwise it is compared with the
        // holder's immediate variant, where UnsupportedOperationException counts as having none.
        if (this == mainDispatcher) {
            str = "Dispatchers.Main";
        } else {
            String str2 = null;
            try {
                mainDispatcher = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException unused) {
                mainDispatcher = null;
            }
            if (this == mainDispatcher) {
                str2 = "Dispatchers.Main.immediate";
            }
            str = str2;
        }
        if (str == null) {
            // Neither match falls back to the simple class name, '@' and the hex address of this
            // object.
            return getClass().getSimpleName() + '@' + DismissableDialog.hexAddress(this);
        }
        return str;
    }
}
