/*
 * Composes the board picture. Cell images are tiled onto the background bitmap held in c, then an
 * optional frame line and optional coordinate labels are drawn on top. The constructor loads the
 * background and reuses the two static cell bitmaps unless their resource changed, so all boards
 * share the same cell pictures. layout must run with the final size before the picture is used. On
 * each call it resizes the background, makes it mutable, and paints the cells and labels over it.
 */
package boardview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.board.BoardBitmap;

/** Composes the board picture: background, light and dark cells, frame line and coordinates. */
public final class BoardRenderer {
    /** Cell pictures, shared by all boards; released when the skin changes. */
    public static BoardBitmap lightCellBitmap;
    public static BoardBitmap darkCellBitmap;

    public final View owner;
    public final int cellCount;
    /** The composed BoardBitmap, drawn by the view at 0,0. */
    public Object c;
    public Paint borderPaint = new Paint();
    public Paint textPaint = new Paint();

    public BoardRenderer(View owner, int backgroundRes, int lightCellRes, int darkCellRes, int cellCount) {
        this.owner = owner;
        this.cellCount = cellCount;
        this.c = new BoardBitmap(owner, backgroundRes);
        // A cell bitmap is reloaded only when its resource id differs, so a new renderer with the
        // same skin reuses the cached bitmaps.
        if (lightCellBitmap == null || lightCellBitmap.resourceId != lightCellRes) {
            lightCellBitmap = new BoardBitmap(owner, lightCellRes);
        }
        if (darkCellBitmap == null || darkCellBitmap.resourceId != darkCellRes) {
            darkCellBitmap = new BoardBitmap(owner, darkCellRes);
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        // Transparent by default, which layout reads as "no frame line". Setting a visible colour
        // turns the line on.
        borderPaint.setColor(Color.TRANSPARENT);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Transparent text tells layout to use its default light colour; it does not mean the
        // labels are hidden.
        textPaint.setColor(Color.TRANSPARENT);
    }

    /** Uses another picture for the background and frame area. */
    public void setFrameResource(int res) {
        // Zero or negative ids are ignored. Only the stored id changes here; nothing is drawn
        // until layout runs.
        if (res > 0) {
            ((BoardBitmap) c).resourceId = res;
        }
    }

    public void setDecoration(int res) {
        setFrameResource(res);
    }

    /** Redraws the composed picture for a board of w x h with cells of cellSize after margin; coordinates only with labels. */
    public void layout(int w, int h, int margin, int cellSize, boolean flipped, boolean labels) {
        BoardBitmap board = (BoardBitmap) c;
        // A zero-sized view, for example before measurement, returns early and leaves the picture
        // untouched.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (board.bitmap == null) {
            board.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // forceRedraw is raised only for this resize call and lowered right after it.
        board.forceRedraw = true;
        board.resize(w, h);
        board.forceRedraw = false;
        // Canvas needs a mutable bitmap, so an immutable one is replaced by a mutable copy and the
        // original is recycled.
        if (!board.bitmap.isMutable()) {
            Bitmap copy = board.bitmap.copy(Bitmap.Config.ARGB_8888, true);
            board.bitmap.recycle();
            board.bitmap = copy;
        }
        Canvas canvas = new Canvas(board.bitmap);
        Paint cellPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int y = 0; y < cellCount; y++) {
            for (int x = 0; x < cellCount; x++) {
                // Checkerboard pattern: cells where x+y is odd are dark. For example, (0,0) is
                // light and (1,0) is dark. y counts down from the top of the picture.
                BoardBitmap cell = (x + y) % 2 == 1 ? darkCellBitmap : lightCellBitmap;
                // Missing or recycled cell bitmaps are skipped, leaving the background visible in
                // that cell.
                if (cell != null && cell.bitmap != null && !cell.bitmap.isRecycled()) {
                    // Cell origin: with margin 20 and cellSize 60, cell (2,1) starts at left 140,
                    // top 80.
                    int left = margin + x * cellSize, top = margin + y * cellSize;
                    canvas.drawBitmap(cell.bitmap, null, new Rect(left, top, left + cellSize, top + cellSize), cellPaint);
                }
            }
        }
        // Right and bottom edge of the cell grid. With 8 cells of 60 after a margin of 20, it is
        // 500.
        int end = margin + cellCount * cellSize;
        if (Color.alpha(borderPaint.getColor()) != 0) {
            // Line width grows with the cell size and is at least 1 px; 60 px cells give 2.
            borderPaint.setStrokeWidth(Math.max(1, cellSize / 30));
            canvas.drawRect(margin, margin, end, end, borderPaint);
        }
        // Labels are drawn inside the margin, so there must be one.
        if (labels && margin > 0) {
            Paint paint = new Paint(textPaint);
            if (Color.alpha(paint.getColor()) == 0) {
                // light, to read on the frame
                paint.setColor(0xFFF0D9B5);
            }
            // Text height is 70% of the margin so the labels fit in the frame strip; a margin of
            // 20 gives 14.
            paint.setTextSize(margin * 0.7f);
            for (int i = 0; i < cellCount; i++) {
                // Centre of column or row i along the board.
                int middle = margin + i * cellSize + cellSize / 2;
                // When flipped the view turns by 180 degrees: labels go to the other sides, turned too.
                drawLabel(canvas, paint, String.valueOf((char) ('a' + i)), middle, flipped ? margin / 2 : end + margin / 2, flipped);
                // Ranks count down from the top: row 0 is labelled cellCount (e.g. 8) and the
                // bottom row 1.
                drawLabel(canvas, paint, String.valueOf(cellCount - i), flipped ? end + margin / 2 : margin / 2, middle, flipped);
            }
        }
    }

    private static void drawLabel(Canvas canvas, Paint paint, String text, float x, float y, boolean turned) {
        canvas.save();
        if (turned) {
            canvas.rotate(180f, x, y);
        }
        // Adding a third of the text size moves the baseline down so the text sits roughly centred
        // on y. restore undoes the rotation for the next label.
        canvas.drawText(text, x, y + paint.getTextSize() / 3f, paint);
        canvas.restore();
    }
}
