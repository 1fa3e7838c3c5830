/*
 * Static setters that each take an indicator animator and one value (a count, index, progress or
 * scale factor) and leave the animator as it is.
 */
package app.indicator;

import com.yandex.div.internal.widget.indicator.animations.IndicatorAnimator;

public final class IndicatorAnimators {
    public static void setCount(IndicatorAnimator animator, int count) { }

    public static void setIndex(IndicatorAnimator animator, int index) { }

    public static void setProgress(IndicatorAnimator animator, float progress) { }

    public static void setScaleFactor(IndicatorAnimator animator, float scaleFactor) {  }
}
