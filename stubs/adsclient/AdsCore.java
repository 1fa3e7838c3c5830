// Stand-in for the AdMob SDK's MobileAds initialization core: initialization completes the listeners on the main looper; no network.
package adsclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.yx;

import java.util.ArrayList;
import java.util.List;

import adsinit.InitCompleteListener;

public final class AdsCore {
    private static AdsCore instance;

    public final Object lock = new Object();
    public final Object settingsLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<InitCompleteListener> listeners = new ArrayList<>();
    public Service service;

    public static synchronized AdsCore getInstance() {
        if (instance == null) {
            instance = new AdsCore();
        }
        return instance;
    }

    public void ensureService(Context context) {
        if (service == null) {
            service = new Service();
        }
    }

    /**
     * Gives a plain string here, where the SDK's initialization status is an InitializationStatus
     * object holding each adapter's state.
     */
    public Object getStatus() {
        return initialized ? "READY" : "NOT_READY";
    }

    public void initializeNow(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<InitCompleteListener> done;
            synchronized (lock) {
                initializing = false;
                initialized = true;
                done = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (InitCompleteListener listener : done) {
                listener.onInitialized();
            }
        });
    }

    public static final class Service {
        public void setInitListener(InitStatusListener listener) throws RemoteException {
        }

        public void setAdapterFactory(yx factory) throws RemoteException {
        }
    }
}
