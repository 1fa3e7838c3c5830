// Stand-in for a DivKit indicator animator (type only).
package com.yandex.div.internal.widget.indicator.animations;

public interface IndicatorAnimator {
}
