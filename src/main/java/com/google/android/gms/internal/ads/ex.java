package com.google.android.gms.internal.ads;

/** Thrown when move notation cannot be parsed or matched. */
public class ex extends Exception {
    public ex(String message) {
        super(message);
    }
}
