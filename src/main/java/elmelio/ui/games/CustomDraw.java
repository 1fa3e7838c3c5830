/*
 * Holds one drawable and a square bounds rectangle for a view to paint. arrange sets the position
 * and size, the setters move or fade the picture, and apply copies bounds into the drawable after
 * each change. setAlpha and the Invalidate setters also redraw owner, while arrange and setTop
 * leave the redraw to the caller. A zero resource gives no drawable, and calls then only update
 * bounds.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A piece picture drawn by a board view; the setters are animator properties. */
public class CustomDraw {
    public final View owner;
    public final Drawable drawable;
    private final Rect bounds = new Rect();

    public CustomDraw(View owner, int drawableRes) {
        this.owner = owner;
        // mutate() keeps alpha and bounds changes from reaching other drawables loaded from the
        // same resource.
        this.drawable = drawableRes == 0 ? null : owner.getResources().getDrawable(drawableRes).mutate();
    }

    public void arrange(int left, int top, int size) {
        bounds.set(left, top, left + size, top + size);
        apply();
    }

    public Rect getBounds() {
        // Returns a copy, so callers cannot move the picture without going through apply.
        return new Rect(bounds);
    }

    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        owner.invalidate();
    }

    public void setTop(int top) {
        bounds.offsetTo(bounds.left, top);
        apply();
    }

    public void setLeftInvalidate(int left) {
        bounds.offsetTo(left, bounds.top);
        apply();
        owner.invalidate();
    }

    public void setTopInvalidate(int top) {
        setTop(top);
        owner.invalidate();
    }

    private void apply() {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }
}
