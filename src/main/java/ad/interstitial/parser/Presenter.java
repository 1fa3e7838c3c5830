/*
 * Builds presentation state from a link config: an adapter over its items, the config's name, and
 * a helper bound to this presenter; the weak listener reference is not set here.
 */
package ad.interstitial.parser;

import android.content.Context;

import app.util.AdapterOptions;

import java.lang.ref.WeakReference;
import java.util.List;

public final class Presenter {
    public WeakReference listenerRef;
    public final LinkAdapter adapter;
    public final LinkConfig config;
    public final LinkHelper helper;
    public final String name;
    
    public Presenter(LinkConfig config) {
        this.config = config;
        // A null config leaves the adapter, helper and name null, so users must check them.
        if (config == null) {
            adapter = null;
            helper = null;
            name = null;
            return;
        }
        List params = config.items;
        // An adapter is built only for a non-empty item list, with fresh default options, and
        // stays null otherwise.
        if (params != null && !params.isEmpty()) {
            AdapterOptions options = new AdapterOptions();
            adapter = new LinkAdapter(params, options);
        } else {
            adapter = null;
        }
        name = config.name;
        helper = new LinkHelper(this);
    }
    
    public interface Callback {
        void onEvent(Context context);
    }
}
