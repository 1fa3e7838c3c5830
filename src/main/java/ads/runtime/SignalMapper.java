/*
 * Turns a list of actions into a pending result. It requests publisher custom-rendered impression
 * signals from the generator, then passes that pending request, a NasParameterMapper built from
 * the generator and the list, and the generator's executor to sy1.A.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.gy1;
import com.google.android.gms.internal.ads.sy1;

import futures.PendingResult;

import java.util.ArrayList;

public final class SignalMapper implements gy1 {
    public final SignalGenerator paramMap;

    public SignalMapper(SignalGenerator paramMap) {
        this.paramMap = paramMap;
    }

    @Override
    public final PendingResult a(Object actionBuilder) {
        // The argument must be an ArrayList, or this cast throws.
        ArrayList actionsList = (ArrayList) actionBuilder;
        SignalGenerator paramMap = this.paramMap;
        String responseActionId = "google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals";
        PendingResult responseWaiter = paramMap.requestSignals(responseActionId);
        NasParameterMapper nasPM = new NasParameterMapper(paramMap, actionsList);
        return sy1.A(responseWaiter, nasPM, paramMap.executor);
    }
}
