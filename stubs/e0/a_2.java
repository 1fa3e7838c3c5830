// Stand-in for androidx ContextCompat (API 28 main executor).
package e0;

import android.content.Context;

import java.util.concurrent.Executor;

public final class a_2 {
    public static final class c_2 {
        public static Executor a(Context context) {
            return context.getMainExecutor();
        }
    }
}
