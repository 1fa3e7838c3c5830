/*
 * Keeps app-wide ad state: starts the ads SDK once, loads a single interstitial with an optional
 * fallback unit, requests banners, and decides whether an interstitial may be shown. The SDK core
 * gets a LoadTimeRecorder registered with it. The loaded ad lives in interstitialAd until
 * InterstitialCallback clears it and reloads from adUnitId and fallbackAdUnitId. showInterstitial
 * passes its callback on through pendingCallback. AdViewListener reads and rewrites the banner
 * fields, so showBanner must run before its events arrive.
 */
package app.ads;

import app.common.FeatureFlags;
import core.DismissCallback;

import adsapi.AdRequestData;
import adsapi.LoadFailure;

import adsclient.AdsCore;
import adsclient.AdsSettings;
import adsclient.InitStatusListener;

import adsinit.InitCompleteListener;

import adsutil.AdExecutors;
import adsutil.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import clock.TimeSource;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.fw;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.r21;
import com.google.android.gms.internal.ads.ua_2;
import com.google.android.gms.internal.ads.yp;
import com.google.android.gms.internal.ads.yx;

import fullscreen.FullScreenAd;
import fullscreen.LoadHandler;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import elmelio.chess.ChessAppActivity;

public final class AdManager {

    /**
     * Lazily created by getInstance and reached from the consent flow through that method.
     */
    public static AdManager INSTANCE = null;

    /**
     * Last activity passed to initialize or loadInterstitial; showInterstitial and the reload
     * after dismissal both use it.
     */
    public Activity activity = null;

    /**
     * Set by LoadTimeRecorder once SDK initialization completes.
     */
    public boolean launched = false;

    /**
     * Earlier banner view, recorded on a code-3 retry and hidden when the replacement loads.
     */
    public AdView bannerView = null;
    public AdView adView = null;
    public DismissCallback loadCallback = null;
    /**
     * Gets onDismiss each time a banner loads while the app is not ad-free.
     */
    public DismissCallback callback = null;

    /**
     * While non-null, loadInterstitial does nothing; showInterstitial refuses while it is null.
     */
    public fw interstitialAd = null;
    public DismissCallback pendingCallback = null;
    /**
     * True only when the load chain ended in failure with no fallback left.
     */
    public boolean loadFailed = false;

    /**
     * Set only from the first id given, so later calls and fallback retries never replace it.
     */
    public String adUnitId = null;
    public String fallbackAdUnitId = null;
    
    public FeatureFlags state = null;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public AdManager() {
        super();
        
        state = FeatureFlags.instance;
    }

    public static AdManager getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new AdManager();
        }
        // FeatureFlags.instance may still have been null when the constructor ran, so it is read
        // again here.
        if(INSTANCE.state == null) {
            INSTANCE.state = FeatureFlags.instance;
        }
        return INSTANCE;
    }

    public void initialize(final Activity act) {
        // Records the SDK launch time and starts the Mobile Ads SDK only once.
        activity = act;

        // getAndSet makes the rest run once per AdManager, however often initialize is called.
        if(!initialized.getAndSet(true)) {
            activity = act;

            // Epoch milliseconds, written synchronously by commit, under the same "Preferences"
            // file that LoadTimeRecorder later writes its completion time to.
            long adsTime = ((Date) TimeSource.getInstance().now).getTime();
            SharedPreferences pref = act.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("KEY_ADS_SKD_LAUNCH_TIME", adsTime);
            editor.commit();

            InitCompleteListener listener = new LoadTimeRecorder(this, act);
            AdsCore core = AdsCore.getInstance();
            // Three cases under core.lock: an init already running just queues the listener; a
            // finished init notifies it at once; otherwise this call marks the core initializing,
            // so later callers take the first branch.
            synchronized (core.lock) {
                if (core.initializing) {
                    core.listeners.add(listener);
                    return;
                }
                if (core.initialized) {
                    core.getStatus();
                    listener.onInitialized();
                    return;
                }
                core.initializing = true;
                core.listeners.add(listener);
            }
            synchronized (core.settingsLock) {
                try {
                    core.ensureService(act);
                    core.service.setInitListener(new InitStatusListener(core));
                    core.service.setAdapterFactory(new yx());
                } catch (RemoteException ex) {
                    LogUtil.warn("MobileAdsSettingManager initialization failed", ex);
                }
                mo.a(act);
                // The remote flags decide on which thread the SDK gets initialized.
                if ((Boolean) yp.a.f() && (Boolean) AdsSettings.instance.flags.get(mo.Ka)) {
                    LogUtil.info("Initializing on bg thread");
                    AdExecutors.background.execute(new ua_2(core, act, 5, false));
                } else if ((Boolean) yp.b.f() && (Boolean) AdsSettings.instance.flags.get(mo.Ka)) {
                    // Reached only when the first flag pair is not both true; this branch also
                    // needs mo.Ka.
                    AdExecutors.worker.execute(new r21(core, act, 1));
                } else {
                    LogUtil.info("Initializing on calling thread");
                    // When neither flag pair holds, initialization runs synchronously, and the
                    // caller waits until initializeNow returns.
                    core.initializeNow(act);
                }
            }
        }
    }

    /**
     * Does nothing when ad-free, when id is null or empty, or when an ad is already held; any
     * exception thrown while starting the load is swallowed.
     */
    public void loadInterstitial(final Activity act, final String id, final String fall)
    {
       try {
           activity = act;

           if (state.isAdFree() || id == null || id.length() <= 0 || interstitialAd != null)
               return;

           // Example: load("A","B") stores A and B; when A fails with code 3, the retry load("B",
           // null) leaves adUnitId at A, so the next reload starts from A again.
           if (adUnitId == null) {
               adUnitId = id;
               fallbackAdUnitId = fall;
           }

           AdRequestData adRequest = new AdRequestData(new AdRequestData.Builder());

           // Cleared before every attempt, including the fallback retry.
           loadFailed = false;

           FullScreenAd.load(act, id, adRequest, new LoadHandler() {
               public void onFailed(LoadFailure errorCode) {
                   interstitialAd = null;

                   // The retry passes a null fallback, so a second code-3 failure ends the chain
                   // with loadFailed true.
                   if (errorCode.code == 3 && fall != null) {
                       loadInterstitial(act, fall, null);
                       return;
                   }

                   loadFailed = true;
               }

               public void onLoaded(Object obj) {
                   fw ad = (fw) obj;

                   interstitialAd = ad;

                   // A null result leaves interstitialAd null, so a later loadInterstitial call
                   // can try again.
                   if (ad == null) return;

                   InterstitialCallback callback = new InterstitialCallback(AdManager.this);
                   ad.setContentCallback(callback);
               }
           });
       }catch (Exception ex){}
    }

    /**
     * Returns true once the request is sent, not when an ad loads; adView is recorded even when
     * the ad-free check then returns false.
     */
    public boolean showBanner(final ChessAppActivity activity, final AdView adView, AdView bannerV, AdView secV)
    {
        if (adView == null)
            return false;

        this.adView = adView;

        try {
            if(state.isAdFree())
                return false;
            final AdRequestData adRequest = new AdRequestData(new AdRequestData.Builder());
            // The listener receives the parameter activity rather than the field, together with
            // the two retry views.
            adView.setAdListener(new AdViewListener(this, bannerV, activity, secV));
            adView.a(adRequest);
            return true;
        }catch(Exception ex){
            return false;
        }
    }

    /**
     * Checks run in order, and the first one that fails returns false without storing or running
     * callback. Example: the last ad was 5 minutes ago, and 300000 < 480000 ms, so the result is
     * false. check=true adds the restriction and suppression checks.
     */
    public boolean showInterstitial(boolean check, DismissCallback callback) {
        if(state.isAdFree())
            return false;
        if(interstitialAd == null)
            return false;

        if(check) {
            if (state.isRestricted())
                return false;
            if (FeatureFlags.suppressed)
                return false;
        }
        if(adUnitId == null)
            return false;

        if(state.timeSinceLastAd() < (8*60*1000))
            return false;

        if(!FeatureFlags.hasIntervalPassed(activity, 3*60))
            return false;

        // Stored before the show call so that InterstitialCallback can find it on dismissal or on
        // a show failure.
        pendingCallback = callback;

        interstitialAd.f(activity);

        return true;
    }

}
