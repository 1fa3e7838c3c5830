// Stand-in for the UMP consent SDK's consent-info requester (no network).
package consent;

import java.util.concurrent.Executor;

public final class ConsentRequester {
    public final Executor executor = Runnable::run;
    final ConsentManager owner;

    ConsentRequester(ConsentManager owner) {
        this.owner = owner;
    }
}
