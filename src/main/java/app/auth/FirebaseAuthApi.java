/*
 * Defines the one shared Api descriptor for internal auth, pairing AuthClientBuilder with a new
 * client key once, when the class loads.
 */
package app.auth;

public final class FirebaseAuthApi {
    public static final common.Api<AuthApiKeyOptions> FIREBASE_AUTH_API;

    static {
        common.Api.ClientKey clientKey = new common.Api.ClientKey();
        AuthClientBuilder authClientBuilder = new AuthClientBuilder();
        FIREBASE_AUTH_API = new common.Api<>("InternalFirebaseAuth.FIREBASE_AUTH_API", authClientBuilder, clientKey);
    }
}
