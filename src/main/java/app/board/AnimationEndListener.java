/*
 * Bridges an Animator to a DismissCallback: reaching the end calls onAnimationDone with this
 * listener, while start, repeat and cancel do nothing. Android also reports the end after a
 * cancel, so cancelled runs reach the owner too.
 */
package app.board;

import android.animation.Animator;

import core.DismissCallback;

public final class AnimationEndListener implements Animator.AnimatorListener {
   public final DismissCallback owner;

   public AnimationEndListener(DismissCallback owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationCancel(Animator animator) {}

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.owner.onAnimationDone(this);
   }

   @Override
   public final void onAnimationRepeat(Animator animator) {}

   @Override
   public final void onAnimationStart(Animator animator) {}
}
