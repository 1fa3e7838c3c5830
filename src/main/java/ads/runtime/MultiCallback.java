/*
 * One object plays several callback roles, and kind plus the single state field decide which one.
 * For signal queries and loads, state is a ScarClient. For accept(), state is a BeginSignInRequest
 * (kind 1), a LinkTask (kind 3) or a String sent to the games service (any other kind). For the
 * zza/zzb result callbacks, state is a SignalGenerator whose webview initialization just failed or
 * succeeded. A method used with a state of the wrong type fails its cast.
 */
package ads.runtime;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Pair;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.internal.ads.ao;
import com.google.android.gms.internal.ads.bo;
import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.ads.mo;
import com.google.android.gms.internal.ads.p10;
import com.google.android.gms.internal.ads.qy1;
import com.google.android.gms.internal.firebase_auth.zzdp;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.atomic.AtomicInteger;

import adsconfig.FlagRegistry;
import adscore.AdsRuntime;
import adslog.AdsLog;
import authtasks.AuthApiClient;
import authtasks.AuthCallback;
import authtasks.LinkTask;
import bridge.QueryCallback;
import bridge.SignalHandler;
import errors.TaskFailures;
import games.connect.GamesProxy;
import games.connect.ParcelHelper;
import games.connect.PopupInfo;
import gamesclient.GamesServiceClient;
import gamesclient.GamesServiceProxy;
import gamesclient.ResultBinder;
import gmsapi.ClientCall;
import gmscommon.ServiceClient;
import identity.BaseProxy;
import identity.BeginSignInCallback;
import identity.ParcelWriter;
import identity.SignInApi;
import identity.SignInServiceClient;
import identity.SignInServiceProxy;
import queries.QueryEntry;
import scar.ScarClient;
import scarcallbacks.FailureForwarder;
import scarcallbacks.QueryJob;
import scarcallbacks.SuccessForwarder;
import tasks.CompletionSource;

public final class MultiCallback implements qy1, ClientCall, SignalHandler {
    public final int kind;
    public Object state;

    public MultiCallback(int kind, Object state) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * The api argument is ignored; only the request is kept.
     */
    public MultiCallback(SignInApi api, BeginSignInRequest request) {
        this.kind = 1;
        this.state = request;
    }

    /**
     * Leaves state null, so a kind 2 accept() reaches the default branch and writes a null string
     * into the parcel.
     */
    public MultiCallback() {
        this.kind = 2;
    }

    @Override // bridge.SignalHandler
    public final void onQuery(QueryEntry entry, QueryCallback callback) {
        QueryJob job = new QueryJob(entry, callback);
        ((ScarClient) this.state).enqueue(job);
    }

    @Override // gmsapi.ClientCall
    public final void accept(Object first, Object second) {
        switch (this.kind) {
            case 1:
                ServiceClient client = (SignInServiceClient) first;
                CompletionSource source = (CompletionSource) second;
                BeginSignInCallback signInCallback = new BeginSignInCallback(source);
                BaseProxy proxy = (SignInServiceProxy) client.getService();
                BeginSignInRequest request = (BeginSignInRequest) this.state;
                // The callback binder is written before the request and the parcel is sent as
                // transaction 1. The receiving service reads values in write order, so changing
                // the order changes what it sees.
                Parcel parcel = proxy.obtainData();
                int marker = ParcelWriter.marker;
                parcel.writeStrongBinder(signInCallback);
                ParcelWriter.writeParcelable(parcel, request);
                proxy.transact(parcel, 1);
                return;
            case 3:
                LinkTask task = (LinkTask) this.state;
                AuthApiClient apiClient = (AuthApiClient) first;
                CompletionSource taskSource = (CompletionSource) second;
                AuthCallback authCallback = task.callback;
                // The completion is set on the task before either request is sent, tying the task
                // to this call's completion source.
                task.completion = new c00(task, 4, taskSource);
                EmailAuthCredential emailAuthCredential = task.credential;
                FirebaseUser user = task.user;
                emailAuthCredential.getClass();
                // These writes change the shared credential object itself, not a copy, before it
                // is wrapped in zzdp.
                emailAuthCredential.e = user.t();
                emailAuthCredential.f = true;
                zzdp linkRequest = new zzdp(emailAuthCredential);
                // With tokenOnly set, only the b value of the request is sent, through sendToken;
                // otherwise the whole request goes through sendRequest. Both paths report to the
                // task's callback.
                if (task.tokenOnly) {
                    apiClient.getService().sendToken(linkRequest.b, authCallback);
                    return;
                } else {
                    apiClient.getService().sendRequest(linkRequest, authCallback);
                    return;
                }
            // Every kind other than 1 and 3 lands here.
            default:
                CompletionSource resultSource = (CompletionSource) second;
                GamesServiceClient gamesClient = (GamesServiceClient) first;
                String value = (String) this.state;
                gamesClient.getClass();
                ResultBinder resultBinder = new ResultBinder(resultSource);
                try {
                    GamesProxy gamesProxy = (GamesServiceProxy) gamesClient.getService();
                    PopupInfo popupInfo = gamesClient.popupHost.popupInfo;
                    IBinder windowToken = popupInfo.windowToken;
                    Bundle bundle = popupInfo.toBundle();
                    // The parcel holds the result binder, the string, the popup window token and
                    // the popup bundle, in that order, sent as transaction 5024.
                    Parcel data = gamesProxy.obtainData();
                    ParcelHelper.writeBinder(data, resultBinder);
                    data.writeString(value);
                    data.writeStrongBinder(windowToken);
                    ParcelHelper.writeBundle(data, bundle);
                    gamesProxy.transact(data, 5024);
                    return;
                } catch (SecurityException securityException) {
                    TaskFailures.failWithSecurityError(resultSource);
                    return;
                }
        }
    }

    @Override
    public final void onLoad(boolean flag, p10 listener) {
        ((ScarClient) this.state).load(flag).g(new SuccessForwarder(listener)).e(new FailureForwarder(listener));
    }

    @Override // com.google.android.gms.internal.ads.qy1
    public final void zza(Throwable error) {
        AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
        SignalGenerator generator = (SignalGenerator) this.state;
        AtomicInteger attempts;
        SignalEvents.report(generator.eventContext, "sgf", new Pair("sgf_reason", error.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString((attempts = generator.initAttempts).get())));
        AdsLog.error("Failed to initialize webview for loading SDKCore. ", error);
        ao trackingFlag = mo.n9;
        FlagRegistry registry = FlagRegistry.instance;
        // Retry initialization until the configured attempt limit is reached
        if (((Boolean) registry.flags.read(trackingFlag)).booleanValue() && !generator.initialized.get()) {
            // getAndIncrement returns the count from before the increment. With a limit of 3 and a
            // counter starting at 0, the failures that read 0, 1 and 2 retry, and the one that
            // reads 3 stops; the counter still rises on every failure.
            int attempt = attempts.getAndIncrement();
            bo maxAttempts = mo.o9;
            if (attempt < ((Integer) registry.flags.read(maxAttempts)).intValue()) {
                generator.initializeWebView();
            }
        }
    }

    @Override // com.google.android.gms.internal.ads.qy1
    public final void zzb(Object result) {
        SignalGenerator generator = (SignalGenerator) this.state;
        SdkCoreHandle handle = (SdkCoreHandle) result;
        AdsLog.info("Initialized webview successfully for SDKCore.");
        if (((Boolean) FlagRegistry.instance.flags.read(mo.n9)).booleanValue()) {
            SignalEvents.report(generator.eventContext, "sgs", new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(generator.initAttempts.get())));
            generator.initialized.set(true);
        }
    }
}
