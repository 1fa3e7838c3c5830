/*
 * Runs one of three deferred actions chosen by kind, casting the three Object fields to whatever
 * that branch expects. Kind 0 records in the given bundle whether the click recorder's web view
 * accepts third-party cookies, then starts signal generation with a query built from that bundle.
 * Kind 1 passes a string and a value callback to a browser view. Every other kind builds an
 * overlay parameter bundle and sends it, with a wrapped result callback, to a remote executor.
 * Callers must pair each kind with the matching argument types, or run fails with a
 * ClassCastException.
 */
package ads.runtime;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.google.android.gms.internal.ads.ar1;
import com.google.android.gms.internal.ads.ba0;
import com.google.android.gms.internal.ads.er1;
import com.google.android.gms.internal.ads.jr1;
import com.google.android.gms.internal.ads.kr1;
import com.google.android.gms.internal.ads.ll1;
import com.google.android.gms.internal.ads.lr1;
import com.google.android.gms.internal.ads.rr1;
import com.google.android.gms.internal.ads.sr1;
import com.google.android.gms.internal.ads.ss0;
import com.google.android.gms.internal.ads.zr1;

import core.AdServices;
import request.AdQuery;
import results.AdResultCallback;
import signals.SignalRequest;
import webview.WebViewSupport;

public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run: 0 and 1 are matched explicitly, and every other value takes the
     * overlay branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments come in the order first, second, third, then kind, and what each one means depends
     * entirely on kind.
     */
    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ClickRecorder clickRecorder = (ClickRecorder) this.first;
                Bundle bundle = (Bundle) this.second;
                SignalCallback s = (SignalCallback) this.third;
                WebViewSupport webViewSupport = AdServices.instance.webViewSupport;
                Context context = clickRecorder.context;
                CookieManager h = webViewSupport.getCookieManager();
                // Stays false when no cookie manager is available, so the accept_3p_cookie extra
                // is present in every case.
                boolean acceptsThirdParty = false;
                if (h != null) {
                    acceptsThirdParty = h.acceptThirdPartyCookies(clickRecorder.webView);
                }
                // The caller's bundle is changed in place, so it holds this flag after run as
                // well.
                bundle.putBoolean("accept_3p_cookie", acceptsThirdParty);
                SignalRequest.generate(context, new AdQuery(new AdQuery.Builder().addExtras(bundle)), s);
                return;
            case 1:
                ba0 browserView = (ba0) this.first;
                browserView.a0((String) this.second, (ValueCallback) this.third);
                return;
            default:
                sr1 rsDecodeWindow = (sr1) this.first;
                er1 overlayRequest = (er1) this.second;
                AdResultCallback resultCallback = (AdResultCallback) this.third;
                String packageName = rsDecodeWindow.b;
                try {
                    zr1 callbackSetter = rsDecodeWindow.a;
                    ar1 actionExecutor = callbackSetter.j;
                    // With no executor nothing is sent and the result callback is never called;
                    // break leaves the switch and run ends.
                    if (actionExecutor == null) {
                        break;
                    }
                    Bundle asterixParams1 = new Bundle();
                    asterixParams1.putString("callerPackage", packageName);
                    asterixParams1.putBinder("windowToken", overlayRequest.a);
                    sr1.b(overlayRequest.f, new ll1(1, asterixParams1));
                    asterixParams1.putInt("layoutGravity", overlayRequest.c);
                    asterixParams1.putFloat("layoutVerticalMargin", overlayRequest.d_4);
                    // Display and trigger modes are fixed at 0 and are not taken from the overlay
                    // request.
                    asterixParams1.putInt("displayMode", 0);
                    asterixParams1.putInt("triggerMode", 0);
                    asterixParams1.putInt("windowWidthPx", overlayRequest.e);
                    sr1.b(null, new ss0(1, asterixParams1));
                    sr1.b(null, new jr1(asterixParams1));
                    sr1.b(overlayRequest.b, new kr1(asterixParams1));
                    sr1.b(null, new lr1(asterixParams1));
                    asterixParams1.putBoolean("stableSessionToken", true);
                    actionExecutor.t3(packageName, asterixParams1, new rr1(rsDecodeWindow, resultCallback));
                } catch (RemoteException remoteException) {
                    // The catch only logs, with the caller package as the format argument, and
                    // does not call resultCallback.
                    sr1.c.b(remoteException, "show overlay display from: %s", packageName);
                }
                return;
        }
    }
}
