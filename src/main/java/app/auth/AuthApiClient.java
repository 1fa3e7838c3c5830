/*
 * Narrows the generic API client to this package's options type and adds no behaviour; every
 * constructor argument goes straight to the superclass.
 */
package app.auth;

import android.content.Context;

public final class AuthApiClient<O extends common.Api.ApiOptions> extends common.GoogleApi<O> {
    public AuthApiClient(Context context, common.Api api, common.Api.ApiOptions apiOptions, internal.GoogleApiSettings googleApiSettings) {
        super(context, api, apiOptions, googleApiSettings);
    }
}
