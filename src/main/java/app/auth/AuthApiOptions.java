/*
 * Base options type for the auth API, whose clone is routed to the abstract copy.
 */
package app.auth;

public abstract class AuthApiOptions implements common.Api.ApiOptions, Cloneable {
    public boolean enabled;

    public abstract AuthApiKeyOptions copy();

    @Override
    public Object clone() {
        return copy();
    }
}
