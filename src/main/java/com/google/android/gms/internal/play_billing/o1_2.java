/*
 * Converts dp to pixels as a float using the context's display metrics.
 */
package com.google.android.gms.internal.play_billing;

import android.content.Context;
import android.util.TypedValue;

/** dp to px. */
public final class o1_2 {
    public static float j(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
