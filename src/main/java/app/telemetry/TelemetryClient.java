/*
 * Sends telemetry data to the telemetry service through the shared API machinery. The class builds
 * the TELEMETRY_API descriptor once, when it loads. sendTelemetryData packages one TelemetryData
 * into a method invocation and queues it as a write, returning the PendingTask for that write.
 */
package app.telemetry;

import android.app.Activity;
import android.content.Context;

import callback.TelemetryRemoteCall;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;

import tasks.PendingTask;

import client.ApiClient;

import base.Features;

public final class TelemetryClient extends common.GoogleApi
        implements ApiClient {
    public static final common.Api TELEMETRY_API;

    static {
        common.Api.ClientKey clientKey = new common.Api.ClientKey();
        app.telemetry.TelemetryClientBuilder clientBuilder = new app.telemetry.TelemetryClientBuilder();
        TELEMETRY_API = new common.Api("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public final PendingTask sendTelemetryData(TelemetryData telemetryData) {
        internal.MethodInvocation.Builder builder = internal.MethodInvocation.builder();
        // The invocation declares the telemetry feature and turns autoResolve off; the
        // TelemetryRemoteCall holding the data is the work it carries.
        builder.features = new Feature[]{Features.TELEMETRY_FEATURE};
        builder.autoResolve = false;
        builder.remoteCall = new TelemetryRemoteCall(telemetryData);
        return doWrite(2, builder.build());
    }

    public TelemetryClient(Context context, Activity activity, common.Api api, common.Api.ApiOptions apiOptions, common.GoogleApi.Settings settings) {
        super(context, activity, api, apiOptions, settings);
    }
}
