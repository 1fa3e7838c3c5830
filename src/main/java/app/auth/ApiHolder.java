/*
 * Bundles two API clients and the options they were built with into one value whose fields cannot
 * be reassigned after construction.
 */
package app.auth;

public final class ApiHolder<O extends AuthApiOptions> {
    public final common.GoogleApi<O> primaryClient;
    public final common.GoogleApi<O> secondaryClient;
    public final AuthOptions options;

    public ApiHolder(AuthApiClient primary, AuthApiClient secondary, AuthOptions authOptions) {
        primaryClient = primary;
        secondaryClient = secondary;
        options = authOptions;
    }
}
