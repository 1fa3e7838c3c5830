package com.google.android.gms.internal.ads;

/** Thrown when move notation cannot be parsed or matched. */
public class NotationException extends Exception {
    public NotationException(String message) {
        super(message);
    }
}
