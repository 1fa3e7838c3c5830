// Stand-in for the ad SDK debug-logging updater: the update completes at once with nothing to do.
package t6;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class j0 {
    public final Context context;

    public j0(Context context) {
        this.context = context;
    }

    public Future<Void> i() {
        return CompletableFuture.completedFuture(null);
    }
}
