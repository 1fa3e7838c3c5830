// Stand-in for the UMP consent SDK's background executor of the consent request.
package consent;

import java.util.concurrent.Executor;

public final class EventDispatcher {
    public final Executor executor = Runnable::run;
    final ConsentManager owner;

    EventDispatcher(ConsentManager owner) {
        this.owner = owner;
    }
}
