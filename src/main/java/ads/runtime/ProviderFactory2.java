/*
 * Builds objects on demand from four providers, with mode choosing the product. Mode 0 builds a
 * MenuItemClickListener from an hw0, an ActionReporter, a title and a resource id. Any other mode
 * builds an lp from an executor, a signal store, a signal config and a reporting service. Each q
 * call asks the providers again, and this class keeps no result.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.hw0;
import com.google.android.gms.internal.ads.lp;
import com.google.android.gms.internal.ads.mh2;
import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.nw0;
import com.google.android.gms.internal.ads.wh2;

import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory2 implements nh2 {
    public final int mode;
    public final mh2 firstProvider;
    public final mh2 secondProvider;
    public final mh2 thirdProvider;
    /**
     * Declared as wh2 but cast to mh2 before use in createLp.
     */
    public final wh2 fourthProvider;

    /**
     * In mode 1 the arguments map straight onto the fields. In any other mode the second argument
     * becomes fourthProvider, and the third and fourth shift into secondProvider and
     * thirdProvider.
     */
    public ProviderFactory2(mh2 firstProvider, mh2 secondProvider, mh2 thirdProvider, mh2 fourthProvider, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.firstProvider = firstProvider;
                this.secondProvider = secondProvider;
                this.thirdProvider = thirdProvider;
                this.fourthProvider = fourthProvider;
                return;
            default:
                // в режиме 0 провайдеры приходят в другом порядке
                this.firstProvider = firstProvider;
                this.fourthProvider = secondProvider;
                this.secondProvider = thirdProvider;
                this.thirdProvider = fourthProvider;
                return;
        }
    }

    public lp createLp() {
        ScheduledExecutorService service = (ScheduledExecutorService) firstProvider.q();
        SignalStore signalStore = (SignalStore) secondProvider.q();
        SignalConfig signalConfig = (SignalConfig) thirdProvider.q();
        nw0 reportingService = (nw0) ((mh2) fourthProvider).q();
        lp linkProvider2 = new lp(service, signalStore, signalConfig, reportingService);
        return linkProvider2;
    }

    @Override
    public final Object q() {
        switch (this.mode) {
            case 0:
                hw0 hw = (hw0) firstProvider.q();
                ActionReporter reporter = (ActionReporter) fourthProvider.q();
                String dialogTitle = (String) secondProvider.q();
                // thirdProvider must supply a non-null Integer, because the value is unboxed here.
                int dialogMessageResourceId = (Integer) thirdProvider.q();
                return new MenuItemClickListener(hw, reporter, dialogTitle, dialogMessageResourceId);
            // Every mode except 0, including 1 and any unexpected value, produces an lp.
            default:
                return createLp();
        }
    }
}
