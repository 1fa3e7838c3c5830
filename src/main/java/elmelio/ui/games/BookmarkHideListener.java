/*
 * When a hide animation ends, clears the bookmark message text and slides the given layout back
 * into place from the stored offset.
 */
package elmelio.ui.games;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elmelio.chess.R;

public final class BookmarkHideListener extends AnimatorListenerAdapter {
    public final float offset;
    public final ComposeBoardActivity activity;
    public final RelativeLayout layout;

    public BookmarkHideListener(ComposeBoardActivity activity, RelativeLayout layout, float offset) {
        super();
        this.activity = activity;
        this.layout = layout;
        this.offset = offset;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        TextView tv = (TextView) activity.findViewById(R.id.txtBookmarkMessage);
        tv.setText("");
        View view = layout;
        // Jumping to the offset first makes the 500 ms slide always run from offset to 0; e.g. an
        // offset of 300 brings the layout in from 300 px.
        view.setTranslationX(offset);
        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationX", 0.0F);
        move.setDuration(500);
        move.start();
    }
}
