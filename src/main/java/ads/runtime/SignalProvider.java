/*
 * Abstract source of a yj1 request and a pa.b_2 config, supplied by subclasses.
 */
package ads.runtime;

import com.google.android.gms.internal.ads.yj1;

public abstract class SignalProvider {
    public abstract yj1 getRequest();

    public abstract pa.b_2 getConfig();
}
