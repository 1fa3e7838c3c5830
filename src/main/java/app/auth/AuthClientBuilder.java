/*
 * Creates the connection client for the auth API, turning the untyped options argument into the
 * key options that client needs.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import internal.LinkTarget;

public final class AuthClientBuilder extends common.Api.ClientBuilder<app.auth.AuthClientSettings, app.auth.AuthApiKeyOptions> {
    @Override
    public final common.Api.Client buildClient(Context context, Looper looper, client.ClientSettings clientSettings, Object o, LinkTarget connectionCallbacks, LinkTarget connectionFailedListener) {
        // A value that is not AuthApiKeyOptions fails here with ClassCastException before any
        // client is built.
        app.auth.AuthApiKeyOptions apiKeyOptions = (app.auth.AuthApiKeyOptions) o;
        return new app.auth.AuthServiceClient(context, looper, clientSettings, apiKeyOptions, connectionCallbacks, connectionFailedListener);
    }
}
