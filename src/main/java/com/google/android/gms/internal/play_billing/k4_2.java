package com.google.android.gms.internal.play_billing;

import android.content.res.Resources;

/**
 * Merged helper: dp to px, the opening-book holder of ChessGame2 (b) and the database node of a
 * value. Subclassed by the codec adapters.
 */
public class k4_2 {
    public static Object b;

    public k4_2() {
    }

    public static int d(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Only empty values are written through here: null gives the empty node. */
    public static jb.n_2 a(Object value, jb.n_2 empty) {
        if (value != null) {
            throw new IllegalArgumentException("Only null values are supported");
        }
        return empty;
    }
}
