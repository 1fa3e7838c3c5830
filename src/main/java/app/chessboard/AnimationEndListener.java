/*
 * Forwards only the end of an Animator run to the stored callback, handing it this listener;
 * start, cancel and repeat events do nothing.
 */
package app.chessboard;

import android.animation.Animator;

import core.DismissCallback;

public final class AnimationEndListener implements Animator.AnimatorListener
{
    public final DismissCallback callback;

    public AnimationEndListener(DismissCallback callback) {
        this.callback = callback;
    }

    public void onAnimationStart(Animator animator) { }

    public void onAnimationEnd(Animator animator) {
        // A cancelled Animator also calls onAnimationEnd, so the callback runs after a cancel as
        // well.
        this.callback.onAnimationFinished(this);
    }

    public void onAnimationCancel(Animator animator) { }

    public void onAnimationRepeat(Animator animator) { }
}
