/*
 * Draws one board square's background and outline, picking a drawable and a stroke color from the
 * cell state. The constructor loads the current skin's dark-square drawables when usePrimarySkin
 * is set and the light-square ones otherwise. Each drawable is mutated, so bounds and state set
 * here are not shared with other uses of the same resource. setBounds sizes all of them together,
 * and setState chooses which one becomes overlayDrawable.
 */
package app.chess.game;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.play_billing.o1_2;

import elmelio.ui.games.BoardCellRenderer;
import app.view.CellState;

public final class HighlightedCellDrawable extends BoardCellRenderer {
    public Drawable defaultDrawable = null;
    public Drawable blackDrawable = null;
    public Drawable greenDrawable = null;

    public HighlightedCellDrawable(Context context, boolean usePrimarySkin) {
        // The stroke width is a scaled value of 1 from o1_2.j: a result of 2 is raised to 3,
        // anything below 1 becomes 1, and 4 stays 4.
        int scaledWidth = (int) o1_2.j(context, 1.0f);
        int width = Math.max(1, scaledWidth == 2 ? 3 : scaledWidth);
        this.strokeWidth = width;
        BoardSkin boardSkin = BoardSkinManager.getInstance(context).getCurrentSkin();
        if (usePrimarySkin) {
            this.overlayDrawable = context.getResources().getDrawable(boardSkin.darkSquare).mutate();
            this.defaultDrawable = this.overlayDrawable;
            this.greenDrawable = context.getResources().getDrawable(boardSkin.darkSquareActiveLighter).mutate();
            this.blackDrawable = context.getResources().getDrawable(boardSkin.darkSquareActiveDarker).mutate();
            this.pieceDrawable = context.getResources().getDrawable(boardSkin.darkSquare).mutate();
        } else {
            int defaultId = boardSkin.lightSquare;
            // Light-skin ids are loaded only when positive, so an absent resource leaves that
            // field null, whereas the dark branch loads without checks.
            if (defaultId > 0) {
                this.overlayDrawable = context.getResources().getDrawable(defaultId).mutate();
                this.defaultDrawable = this.overlayDrawable;
            }
            int greenId = boardSkin.lightSquareActiveLighter;
            if (greenId > 0) {
                this.greenDrawable = context.getResources().getDrawable(greenId).mutate();
            }
            int blackId = boardSkin.lightSquareActiveDarker;
            if (blackId > 0) {
                this.blackDrawable = context.getResources().getDrawable(blackId).mutate();
            }
            int pieceId = boardSkin.lightSquare;
            if (pieceId > 0) {
                this.pieceDrawable = context.getResources().getDrawable(pieceId).mutate();
            }
        }
        // Applies the None state at once, so the paint and overlay are set before the first draw.
        setState(CellState.None);
    }

    @Override // elmelio.ui.games.BoardCellRenderer
    public final void setBounds(Rect rect) {
        // The drawables are sized only when an overlay exists, but the rectangle is always stored.
        if (this.overlayDrawable != null) {
            Drawable drawable = this.defaultDrawable;
            if (drawable != null) {
                drawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            Drawable greenOverlay = this.greenDrawable;
            if (greenOverlay != null) {
                greenOverlay.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            Drawable blackOverlay = this.blackDrawable;
            if (blackOverlay != null) {
                blackOverlay.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
            Drawable pieceOverlay = this.pieceDrawable;
            if (pieceOverlay != null) {
                pieceOverlay.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
        this.bounds = rect;
    }

    @Override // elmelio.ui.games.BoardCellRenderer
    public final void setState(CellState cellState) {
        this.state = cellState;
        int ordinal = cellState.ordinal();
        Paint paint = this.paint;
        // Chooses by ordinal. 0 gives a black stroke over blackDrawable; 1 gives green over
        // greenDrawable; 2 gives white over pieceDrawable; 4 gives red and keeps the current
        // overlay; 5 gives black and restores defaultDrawable. Any other ordinal, such as 3,
        // records the state but leaves the paint and overlay unchanged.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            return;
                        }
                        // 0xFF000000 is opaque black, here paired with a return to the default
                        // square.
                        paint.setColor(-16777216);
                        paint.setStrokeWidth(this.strokeWidth);
                        paint.setStyle(Paint.Style.STROKE);
                        this.overlayDrawable = this.defaultDrawable;
                        return;
                    }
                    // 0xFFFF0000 is opaque red; the overlay stays whatever the previous state
                    // chose.
                    paint.setColor(-65536);
                    paint.setStrokeWidth(this.strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    return;
                }
                // Opaque white stroke over the default square.
                paint.setColor(-1);
                paint.setStrokeWidth(this.strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                this.overlayDrawable = this.pieceDrawable;
                return;
            }
            // 0xFF00FF00 is opaque green.
            paint.setColor(-16711936);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            this.overlayDrawable = this.greenDrawable;
            return;
        }
        // Opaque black stroke, shown over the darker active square.
        paint.setColor(-16777216);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        this.overlayDrawable = this.blackDrawable;
    }
}
