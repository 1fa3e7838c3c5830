/*
 * Runs one of six small background jobs chosen by kind, casting payload and extra per branch. Kind
 * 0 adds click signals to a URL and reports it. Kind 1 creates the shared measurement client once
 * and registers its listener with a measurement manager loaded at run time, unless a flag turns
 * this off. Kind 2 writes a length-prefixed byte array to a pipe. Kind 3 releases a bridge's
 * pending web view. Kind 4 forwards a signal source's value, and any other kind attaches a
 * forwarding listener to a provider's task.
 */
package ads.runtime;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.gn1;
import com.google.android.gms.internal.ads.js2;
import com.google.android.gms.internal.ads.ks2;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.of_2;
import com.google.android.gms.internal.ads.ph1;
import com.google.android.gms.internal.ads.ta0;
import com.google.android.gms.internal.ads.tx;
import com.google.android.gms.internal.ads.v21;
import com.google.android.gms.internal.ads.va0;
import com.google.android.gms.internal.ads.vm1;
import com.google.android.gms.internal.ads.w21;
import com.google.android.gms.internal.ads.yy0;
import com.google.android.gms.internal.ads.z90;

import completion.CompletionHandle;
import core.AdServices;
import flags.FlagStore;
import games.connect.TaskProvider;
import listeners.ForwardingListener;
import measurement.MeasurementClient;
import streams.Closer;
import util.AdLog;
import util.DynamiteLoader;
import util.RemoteLoadException;
import validation.Checks;
import wrapping.Wrapper;

import java.io.DataOutputStream;
import java.io.IOException;

public final class MultiTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Parameters come in the order payload, kind, extra; kind decides the runtime types that
     * payload and extra must have.
     */
    public MultiTask(Object payload, int kind, Object extra) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Locks on the bridge so that checking f and d and clearing f happen as one step for any other
     * code that locks the same object. The work runs only when both are set, and because f is
     * nulled afterwards, a repeat call does nothing until f is set again.
     */
    private final void releaseAndNotify() {
        gn1 certStatus = new gn1(3, (z90) this.payload);
        w21 bridge = (w21) this.extra;
        synchronized (bridge) {
            vm1 vmWebView = bridge.f;
            if (vmWebView != null && bridge.d != null) {
                v21.j(new CachingTask(vmWebView, 3, certStatus));
                bridge.f = null;
                bridge.d.M0(null);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            {
                ClickRecorder clickRecorder = (ClickRecorder) this.payload;
                final String resourceUrl = (String) this.extra;
                final WebView webView = clickRecorder.webView;
                Context context = clickRecorder.context;
                // The parsed URL is kept as a fallback, so if adding signals throws, the unchanged
                // URL is still reported below.
                Uri clickUrl = Uri.parse(resourceUrl);
                try {
                    // The flag selects the caching handler only when one exists; if the flag is
                    // off or the handler is null, clickSignals is used instead.
                    if ((Boolean) FlagStore.instance.values.a(mo.Cb)) {
                        ph1 cachingClickHandler = clickRecorder.cachingClickHandler;
                        if (cachingClickHandler != null) {
                            clickUrl = cachingClickHandler.a(clickUrl, context, webView, null);
                        } else {
                            clickUrl = clickRecorder.clickSignals.a(clickUrl, context, webView, null);
                        }
                    } else {
                        clickUrl = clickRecorder.clickSignals.a(clickUrl, context, webView, null);
                    }
                } catch (of_2 e) {
                    // The failure is logged and reported but not rethrown, so the click is still
                    // recorded.
                    AdLog.warn("Failed to append the click signal to URL: ", e);
                    AdServices.instance.errorReporter.i("TaggingLibraryJsInterface.recordClick", e);
                }

                clickRecorder.insightsProvider.a(clickUrl.toString(), null, null);
            }
                return;
            case 1:
            {
                Context context = (Context) this.payload;
                mo.a(context);
                FlagStore flagStore = FlagStore.instance;
                // When mo.x0 is true, the whole measurement setup is skipped.
                if (!(Boolean) flagStore.values.a(mo.x0)) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("measurementEnabled", (Boolean) flagStore.values.a(mo.m0));
                    // The two storage entries set to denied are added only when mo.t0 is true;
                    // otherwise the extras carry no storage entries at all.
                    if ((Boolean) flagStore.values.a(mo.t0)) {
                        extras.putString("ad_storage", "denied");
                        extras.putString("analytics_storage", "denied");
                    }
                    String measurementKey = (String) this.extra;
                    Checks.check(context);
                    // ленивое создание общего клиента измерений
                    if (MeasurementClient.instance == null) {
                        // The second null check inside the lock stops two threads from both
                        // creating a client; once an instance exists, the context, key and extras
                        // passed by later calls are ignored.
                        synchronized (MeasurementClient.class) {
                            if (MeasurementClient.instance == null) {
                                MeasurementClient.instance = new MeasurementClient(context, measurementKey, extras);
                            }
                        }
                    }
                    MeasurementListener listener = MeasurementClient.instance.listener;
                    va0 measurementManager = null;
                    Exception failure;
                    try {
                        try {
                            IBinder binder = (IBinder) DynamiteLoader.forContext(context)
                                    .b("com.google.android.gms.ads.measurement.DynamiteMeasurementManager");
                            if (binder != null) {
                                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
                                // An interface that already lives in this process is used
                                // directly; otherwise a ta0 proxy is built over the binder.
                                measurementManager = local instanceof va0 ? (va0) local
                                        : new ta0(binder, "com.google.android.gms.ads.measurement.IMeasurementManager");
                            }
                        } catch (Exception e) {
                            // Loader failures are wrapped so the outer handler can log them
                            // together with the other two exception types.
                            throw new RemoteLoadException(e);
                        }
                        // при отсутствии модуля manager остаётся null, NPE ниже логируется
                        measurementManager.c5(new Wrapper<>(context), new tx(listener));
                        return;
                    } catch (RemoteLoadException e) {
                        failure = e;
                    } catch (NullPointerException e) {
                        failure = e;
                    } catch (RemoteException e) {
                        failure = e;
                    }
                    // Reached only after one of the three exceptions has been caught; a successful
                    // registration returns earlier.
                    AdLog.remoteFailure(failure, "#007 Could not call remote method.");
                }
            }
                return;
            case 2:
            {
                ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.payload;
                byte[] data = (byte[]) this.extra;
                // Stays null until the wrapper is built, which lets finally decide which stream to
                // close.
                DataOutputStream dataOut = null;
                try {
                    dataOut = new DataOutputStream(autoCloseOutputStream);
                    // сначала длина, затем сами байты
                    dataOut.writeInt(data.length);
                    // For a 10-byte array the pipe receives 14 bytes: writeInt sends the length 10
                    // as four big-endian bytes, followed by the data.
                    dataOut.write(data);
                } catch (IOException e) {
                    AdLog.error("Error transporting the ad response", e);
                    AdServices.instance.errorReporter.i("LargeParcelTeleporter.pipeData.1", e);
                } finally {
                    // Closing the DataOutputStream also closes the stream it wraps; if the wrapper
                    // was never built, the raw stream is closed directly, so the pipe is closed on
                    // both paths.
                    if (dataOut == null) {
                        Closer.close(autoCloseOutputStream);
                    } else {
                        Closer.close(dataOut);
                    }
                }
            }
                return;
            case 3:
            {
                releaseAndNotify();
            }
                return;
            case 4:
            {
                yy0 signalSource = (yy0) this.payload;
                // Passes the a field of the js2 extra, together with the signal source's a()
                // result, to ks2.d.
                ks2.d(((js2) this.extra).a, signalSource.a());
            }
                return;
            default:
            {
                TaskProvider taskProvider = (TaskProvider) this.payload;
                // The CompletionHandle is wrapped in a kind-1 ForwardingListener and attached to
                // the provider's current task.
                taskProvider.getTask().c(new ForwardingListener(1, (CompletionHandle) this.extra));
            }
                return;
        }
    }
}
