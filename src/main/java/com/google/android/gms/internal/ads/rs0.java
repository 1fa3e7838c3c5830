package com.google.android.gms.internal.ads;

import api.ClientCall;
import app.matchmaking.GoogleAuthHandler;
import app.matchmaking.SignInManager;

/**
 * Merged callback around a target: the result callback of the Google credential request when the
 * target is the SignInManager (d: sign in to Firebase with the credential, c: failure), and the
 * call handed to the Play Games client otherwise (run by the wrapped call, if any).
 */
public final class rs0 implements ClientCall {
    public final Object target;

    public rs0(Object target) {
        this.target = target;
    }

    /** The credential request failed. */
    public void c(Object error) {
        if (target instanceof SignInManager) {
            String message = error instanceof Throwable ? ((Throwable) error).getMessage() : String.valueOf(error);
            ((SignInManager) target).onSignInFailed(message);
        }
    }

    /** The credential arrived: Firebase sign-in with it. */
    public void d(Object result) {
        if (target instanceof SignInManager) {
            SignInManager manager = (SignInManager) target;
            manager.auth.c(result).c(new GoogleAuthHandler(manager));
        }
    }

    @Override
    public void accept(Object client, Object source) {
        if (target instanceof ClientCall) {
            ((ClientCall) target).accept(client, source);
        }
    }
}
