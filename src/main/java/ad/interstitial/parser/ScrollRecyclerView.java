/*
 * RecyclerView that triggers impression tracking when scrolling comes to rest, and eases every
 * programmatic smooth scroll with an accelerate-decelerate curve.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRecyclerView extends RecyclerView {
    
    public MoveStopListener moveStopListener;
    
    public void setMoveStopListener(MoveStopListener listener) {
        this.moveStopListener = listener;
    }
    
    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is RecyclerView's idle state, and the listener must be an ImpressionLayout,
        // because it is cast to one to track impressions.
        if (state == 0) {
            MoveStopListener listener;
            if ((listener = this.moveStopListener) != null) {
                ((ImpressionLayout) listener).trackImpressions();
            }
        }
    }
    
    @Override
    public final void smoothScrollBy(int dx, int dy) {
        // Swaps in an accelerate-decelerate interpolator, so each smoothScrollBy call starts
        // slowly, speeds up, then slows down.
        super.smoothScrollBy(dx, dy, new AccelerateDecelerateInterpolator());
    }
    
    public ScrollRecyclerView(Context context) {
        super(context);
    }
    
    public interface MoveStopListener {
    }
}
