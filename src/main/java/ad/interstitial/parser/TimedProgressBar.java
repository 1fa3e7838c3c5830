/*
 * Progress bar that shows a time given in seconds, multiplying every value by 1000 so its max and
 * progress hold milliseconds. Its colour is applied by replacing layers in the existing
 * LayerDrawable, and below API 26 progress changes are animated. Visibility switches between shown
 * and gone.
 */
package ad.interstitial.parser;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public final class TimedProgressBar extends ProgressBar implements ProgressColorable {
    
    @Override
    public void setColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // The clip uses gravity 8388611 and orientation 1, so the coloured layer shows in
        // proportion to the progress level.
        ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, 8388611, 1);
        ColorDrawable colorDrawable2 = new ColorDrawable(0);
        // The current progress drawable must be a LayerDrawable that has background and progress
        // layer ids for this cast and the swaps to work.
        LayerDrawable layerDrawable = (LayerDrawable) this.getProgressDrawable();
        layerDrawable.setDrawableByLayerId(android.R.id.background, colorDrawable2);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
        this.setProgressDrawable(layerDrawable);
    }
    
    @Override
    public void setMaxTime(float time) {
        // Converts seconds to milliseconds: 2.5 gives a max of 2500, and the cast drops any
        // fraction of a millisecond.
        this.setMax((int) (time * 1000.0f));
    }
    
    @Override
    public void setTimeChanged(float newTime) {
        
        // API 26 and above hand the millisecond value to a helper, while older versions animate
        // the change here.
        if (Build.VERSION.SDK_INT >= 26) {
            
            androidx.emoji2.text.u_2.h(this, (int) (newTime * 1000.0f));
            return;
        }

        int currentProgress = this.getProgress();
        int newProgress = (int) (newTime * 1000.0f);

        // Example: moving from 0.5 s to 1.2 s animates the progress from 500 to 1200 over 200 ms,
        // slowing down as it ends.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(this, "progress", new int[]{currentProgress, newProgress});
        progressAnimator.setDuration(200L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }
    
    @Override
    public void setVisible(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar takes no layout space.
        this.setVisibility(visible ? 0 : 8);
    }
    
    public TimedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
