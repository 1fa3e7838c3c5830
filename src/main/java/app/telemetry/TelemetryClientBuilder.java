/*
 * Builds the telemetry service client, casting the untyped options argument to ClientOptions.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import internal.LinkTarget;

import client.ClientOptions;

public final class TelemetryClientBuilder extends common.Api.ClientBuilder {
    @Override
    public final common.Api.Client buildClient(Context context, Looper looper, client.ClientSettings clientSettings, Object o, LinkTarget connectionCallbacks, LinkTarget connectionFailedListener) {
        // An options value of another type fails here with ClassCastException, while null passes
        // the cast and only fails later, when request extras are built.
        ClientOptions clientOptions = (ClientOptions) o;
        return new app.telemetry.TelemetryServiceClient(context, looper, clientSettings, clientOptions, connectionCallbacks, connectionFailedListener);
    }
}
