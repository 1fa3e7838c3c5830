/*
 * Creates a builder for PrecomputedText parameters from a text paint. The PrecomputedText class is
 * available from API 28.
 */
package com.my.tracker.obfuscated;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class TextParams {
    public static PrecomputedText.Params.Builder createBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
