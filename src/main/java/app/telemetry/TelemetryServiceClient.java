/*
 * Connection-level client for the telemetry service. It tells the GmsClient base which service
 * action to start, which descriptor to expect, which features are required and what extras to
 * send, and it turns the service binder into a ClientTelemetryProxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import internal.LinkTarget;

import client.ClientOptions;

import base.Features;

public final class TelemetryServiceClient extends client.GmsClient {
    /**
     * Read only when building request extras, where its apiName, if set, is sent to the service.
     */
    public final ClientOptions clientOptions;

    public TelemetryServiceClient(Context context, Looper looper, client.ClientSettings clientSettings, ClientOptions clientOptions, LinkTarget connectionCallbacks, LinkTarget connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.clientOptions = clientOptions;
    }

    @Override
    public final boolean requiresAccount() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns the local object when the service lives in this process;
        // that object is reused only if it already is a ClientTelemetryProxy, otherwise a new
        // proxy wraps the binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof app.telemetry.ClientTelemetryProxy) {
            return (app.telemetry.ClientTelemetryProxy) queryLocalInterface;
        }
        return new app.telemetry.ClientTelemetryProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return Features.TELEMETRY_FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        ClientOptions clientOptions = this.clientOptions;
        // getClass is called only for its null check, so a null clientOptions throws
        // NullPointerException here.
        clientOptions.getClass();
        Bundle bundle = new Bundle();
        String apiName = clientOptions.apiName;
        // Without an apiName the bundle is still returned, just empty.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor used in createServiceInterface, since both name the same
        // remote interface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
