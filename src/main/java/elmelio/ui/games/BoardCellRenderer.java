package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.view.CellState;

/**
 * Draws one board cell as a coloured rectangle, optionally over an overlay drawable.
 */
public class BoardCellRenderer {
    public Drawable overlayDrawable = null;
    public final Paint paint = new Paint();
    public int strokeWidth = 1;
    public Rect bounds = null;
    public Drawable pieceDrawable = null;
    public CellState state = CellState.None;

    /**
     * With an overlay, the overlay is drawn first and the paint's rectangle over its bounds.
     * Otherwise bounds must already be set through setBounds.
     */
    public final void draw(final Canvas canvas) {
		if (this.overlayDrawable != null) {
			this.overlayDrawable.draw(canvas);
			canvas.drawRect(this.overlayDrawable.getBounds(), this.paint);
		} else {
			canvas.drawRect(this.bounds, this.paint);
		}
	}

    public void setBounds(final Rect dst) {
		if (this.overlayDrawable != null) {
			this.overlayDrawable.setBounds(dst.left, dst.top, dst.right, dst.bottom);
			// Keeps the given Rect itself, so later changes to dst move this cell.
			this.bounds = dst;
		} else {
			this.bounds = dst;
		}
	}

    public void setState(
    		final CellState state) {

    	this.state = state;
        // Colour is chosen by CellState ordinal: 0 yellow, 1 green, 4 red, 5 black. Other ordinals
        // keep the previous colour, and reordering CellState changes this mapping.
        switch (state.ordinal()) {
        case 0:	this.paint.setColor(Color.YELLOW);   break;
        case 1: this.paint.setColor(Color.GREEN);    break;
        case 4: this.paint.setColor(Color.RED);      break;
        case 5: this.paint.setColor(Color.BLACK);    break;
        }
    }
}
