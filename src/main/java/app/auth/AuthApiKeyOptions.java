/*
 * Options that carry a required API key and are compared and hashed by that key alone, so two
 * instances with the same key are interchangeable.
 */
package app.auth;

import java.util.Arrays;

import client.Equality;
import client.Preconditions;

public final class AuthApiKeyOptions extends AuthApiOptions {
    public final String apiKey;

    public AuthApiKeyOptions(String str) {
        // Construction fails through Preconditions when the key is null or empty, so every
        // instance holds a non-empty key.
        Preconditions.checkNotEmpty(str, "A valid API key must be provided");
        apiKey = str;
    }

    @Override
    public final AuthApiKeyOptions copy() {
        return (AuthApiKeyOptions) clone();
    }

    /**
     * Overrides the base clone, which calls copy, so that copy and clone here do not call each
     * other endlessly.
     */
    @Override
    public final Object clone() {
        String str = apiKey;
        Preconditions.checkNotEmpty(str);
        return new AuthApiKeyOptions(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthApiKeyOptions)) {
            return false;
        }
        return Equality.equal(this.apiKey, ((AuthApiKeyOptions) obj).apiKey);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{apiKey});
    }
}
