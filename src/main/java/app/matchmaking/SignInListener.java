package app.matchmaking;

/** Receives sign-in messages for the user. */
public interface SignInListener {
    void onSignInMessage(String message);
}
