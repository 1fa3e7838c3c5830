/*
 * Creates a new ActionReporter on every q call, wrapping whatever nw0 the link provider returns at
 * that moment.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.mh2;
import com.google.android.gms.internal.ads.nh2;
import com.google.android.gms.internal.ads.nw0;

public final class ResultSupplier implements nh2 {
    public final mh2 linkProvider;

    public ResultSupplier(mh2 linkProvider) {
        this.linkProvider = linkProvider;
    }

    @Override
    public final Object q() {
        nw0 linkControlCenter = (nw0) linkProvider.q();
        return new ActionReporter(linkControlCenter);
    }
}
