/*
 * Lists four authentication states: not started, in progress, succeeded and failed.
 */
package games.connect;

public enum AuthState {
    UNINITIALIZED,
    AUTHENTICATING,
    AUTHENTICATED,
    AUTHENTICATION_FAILED
}
