/*
 * Android chess board view built on BoardView. It creates alternating-colour chess cells, takes
 * colours and piece images from the skin held in ChessSettings, places piece drawables from a
 * ChessBoard model, turns touch releases into cell clicks and builds spoken cell descriptions. The
 * skin is cached in cachedSkin. applySkin compares that cache with the settings skin and, when it
 * differs, drops the shared renderer bitmaps, builds a new renderer, then recalculates, rebuilds
 * and lays out cells before placing pieces again. drawCells paints ordinary cell states first and
 * Selected or Exclusive cells last, so those end up on top.
 */
package elmelio.chess;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import engine.chess.ChessCellView;
import engine.chess.ChessSettings;
import engine.chess.ChessSkin;
import engine.chess.model.BoardSquare;
import engine.chess.model.ChessBoard;
import engine.chess.model.ChessPiece;
import engine.common.model.CellColor;
import engine.common.model.Coordinate;
import engine.common.model.PieceColor;
import engine.ui.CellState;
import engine.ui.board.CellView;
import engine.ui.board.view.BoardRenderer;
import engine.ui.board.view.BoardView;
import engine.util.EventCallback;
import engine.util.ResourceHelper;

import elmelio.ui.games.CustomDraw;

public class ChessBoardView extends BoardView {

    /**
     * Skin used for all rendering. It stays null until getSkin or applySkin fills it, and
     * applySkin compares it to the settings skin by reference.
     */
    public ChessSkin cachedSkin = null;

    public ChessBoardView(Context context) {
        super(context);
        init(context);
    }

    public ChessBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChessBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public CellView createCell(Context context, final int cellRow, final int cellCol)
    {
        // Odd row+col sums get true: row 0 col 1 gives 1, so true, while row 0 col 0 gives 0, so
        // false. The flag is passed to ChessCellView as selectableColor.
        boolean selectableColor = ((cellRow + cellCol) % 2) == 1;
        return new ChessCellView(context, selectableColor);
    }

    public ChessSkin getSettingsSkin() {
        return ChessSettings.getInstance(getContext()).getSkin();
    }

    public ChessSkin getSkin() {
        // Lazy load: later calls return the same object even if settings change, until applySkin
        // replaces it.
        if(cachedSkin == null) {
            cachedSkin = getSettingsSkin();
        }

        return cachedSkin;
    }

    public boolean isCacheEnabled() {
        return true;
    }

    public boolean applySkin(final ChessBoard board) {
        final ChessSkin curSkin = getSettingsSkin();
        // This is a reference comparison. If settings still return the cached object, nothing is
        // rebuilt and false is returned.
        if(cachedSkin == curSkin)
            return false;

        cachedSkin = curSkin;
        // These BoardRenderer bitmap fields are static, so recycling and nulling them discards
        // images built with the previous skin for every user of those fields.
        if(BoardRenderer.boardBitmap != null) {
            if(BoardRenderer.boardBitmap.bitmap != null)
                BoardRenderer.boardBitmap.bitmap.recycle();
            BoardRenderer.boardBitmap = null;
        }

        if(BoardRenderer.cellsBitmap != null) {
            if(BoardRenderer.cellsBitmap.bitmap != null)
                BoardRenderer.cellsBitmap.bitmap.recycle();
            BoardRenderer.cellsBitmap = null;
        }

        // Unlike createPainter, this path also sets the frame colour on the new renderer.
        painter = new BoardRenderer(this, getSkin().boardColor, getSkin().lightCells, getSkin().darkCells, getCellCount(), true, isCacheEnabled(), true, false);
        painter.setHighlight(getSkin().highlight);
        if(painter.selectionPaint != null)
            painter.selectionPaint.setColor(getSkin().selectionColor);
        painter.frame.setColor(getSkin().boardColor);
        // Cell size must be known before layoutCells, which sizes every cell rectangle from
        // getCellSize.
        calcCellSize();
        // The freshly created cells have no bounds until the layoutCells call that follows.
        rebuildCells(getContext());
        layoutCells();

        // Pieces are re-placed so createPieceDraw picks images from the new skin. An exception is
        // only printed, and the method still reports the skin as applied.
        if(board != null)
        {
            try
            {
                clearFigures();
                placeFigures(board, true);
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }

        invalidate();
        return true;
    }

    @Override
    public void createPainter() {
        painter = new BoardRenderer(this, getSkin().boardColor, getSkin().lightCells, getSkin().darkCells, getCellCount(), true, isCacheEnabled(), true, false);
        painter.setHighlight(getSkin().highlight);
        if(painter.selectionPaint != null)
            painter.selectionPaint.setColor(getSkin().selectionColor);
    }

    /**
     * Replaces every cell view with a new one from createCell and copies the old state. If the old
     * cell had an entry in cellCoordinates, the entry moves to the new cell as Coordinate(col,
     * row), which is x=col and y=row, the same layout setCellState uses.
     */
    public void rebuildCells(Context context) {
        for(int col = 0; col < getCellCount(); col++) {
            for (int row = 0; row < getCellCount(); row++) {
                CellView oldCell = getCells()[row][col];
                final CellView newCell = createCell(context, row, col);
                if(oldCell != null) {
                    newCell.setState(oldCell.state);
                    if(cellCoordinates.get(oldCell) != null) {
                        cellCoordinates.remove(oldCell);
                        final Coordinate oldCellIndex = new Coordinate(col, row);
                        cellCoordinates.put(newCell, oldCellIndex);
                    }
                }

                getCells()[row][col] = newCell;
            }
        }
    }

    @Override
    public int getFigureMarginSize() {
        // Integer division: a 96 px cell gives a 3 px margin, and any cell under 32 px gives 0.
        return getCellSize()/32;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While locked the event is not consumed and no redraw is requested.
        if(locked)
            return false;
        // Only a release produces a click. Every other action just falls through to invalidate and
        // returns true.
        if(event.getAction() == MotionEvent.ACTION_UP){
            int xc = (int)event.getX();
            int yc = (int)event.getY();

            // During an active drag the click lands where the dragged figure is, not where the
            // finger lifted.
            if(draggedFigure != null && isDragEnabled() && isDragging()) {
                xc = draggedFigure.x;
                yc = draggedFigure.y;
            }

            // The index taken from x goes in as onCellClick's first argument and the index from y
            // as its second.
            final int row = toCellIndex(xc);
            final int col = toCellIndex(yc);
            if(cellClickListener != null)
                cellClickListener.onCellClick(row, col);
        }
        invalidate();
        return true;
    }

    /**
     * Notified from removeFigure before a figure slot is cleared.
     */
    public EventCallback moveListener = null;

    /**
     * Model read by getCellDescription. When it is null, descriptions carry only the square name.
     */
    public ChessBoard board = null;

    @Override
    public String getCellDescription(int row,int col)
    {
        // Builds a square name from the letter and the number. Row 2, col 0 on 8 cells gives
        // "C-8"; a piece then adds ", colour, type".
        String result = "";
        final char c = (char)(row + (int)'A');
        result += Character.toString(c);
        result += "-";
        result += Integer.toString(getCellCount()-col);
        if(board != null)
        {
            // The model is indexed [col][row], so col acts as y here. Squares whose colour is
            // White get null instead of a description.
            final BoardSquare cell = board.cells[col][row];
            if(cell.color == CellColor.White)
                return null; // skip white cells
            final ChessPiece figure = cell.piece;

            if(figure != null)
            {
                result += ", ";
                result += ResourceHelper.instance.getLocalizedString( (figure.color == PieceColor.WHITE) ? R.string.term_piece_white : R.string.term_piece_black);
                result += ", ";
                // The switch maps ordinals 0, 1, 3, 4 and 5 to king, queen, rook, bishop and
                // knight. Ordinal 2 and any others fall to pawn.
                switch (figure.type.ordinal())
                {
                    case 0:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_king);
                        break;
                    case 1:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_queen);
                        break;
                    case 3:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_rook);
                        break;
                    case 4:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_bishop);
                        break;
                    case 5:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_knight);
                        break;
                    default:
                        result += ResourceHelper.getString(getContext(), R.string.term_chess_piece_pawn);
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Walks a fixed 8x8 grid regardless of getCellCount, reading board.cells[y][x]. bottomWhite is
     * handed on as drawPiece's last argument.
     */
    public void placeFigures(final ChessBoard board, final boolean bottomWhite) throws Exception
    {
        for(int y=0;y<8;y++)
            for(int x=0;x<8;x++)
            {
                final Coordinate coord = new Coordinate(x, y);
                final BoardSquare cell = board.cells[coord.y][coord.x];
                if(cell.piece != null)
                {
                    drawPiece(cell.piece, new Coordinate(x, y), bottomWhite);
                }
            }
    }

    public CustomDraw createPieceDraw(final ChessPiece piece)
    {
        // Image id comes from the cached skin, so pieces follow whatever applySkin last installed.
        final int res = getSkin().getPieceResource(piece);
        return new CustomDraw(this, res);
    }

    public void drawPiece(final ChessPiece piece, Coordinate coord, final boolean update) throws Exception
    {
        addFigure(createPieceDraw(piece), coord.x, coord.y, update);
    }

    /**
     * Acts only if a piece is given and a drawable already sits at coord. It notifies
     * moveListener, clears the slot, then adds a new drawable for the given piece at the same
     * square without the update flag. Failures are silently dropped.
     */
    public void removeFigure(final Coordinate coord, final ChessPiece figure)
    {
        if(figure != null && getFigures()[coord.y][coord.x] != null)
        {
            if(moveListener != null)
                moveListener.onEvent(this);
            getFigures()[coord.y][coord.x] = null;
            try
            {
                addFigure(createPieceDraw(figure), coord.x, coord.y, false);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    public void moveFigure(final Coordinate src, final Coordinate dst)
    {
        moveFigureDraw(src.x, src.y, dst.x, dst.y);
    }
    public void moveFigureAnimated(final Coordinate srcCoord, final Coordinate dstCoord, final ChessPiece figure)
    {
        // Once the animation finishes, removeFigure runs at the destination. That fires
        // moveListener and replaces the destination drawable with one built for the passed piece.
        animateFigureDraw(
                srcCoord.x, srcCoord.y,
                dstCoord.x, dstCoord.y,
                new EventCallback() {
            @Override
            public void onEvent(Object source) {
                removeFigure(dstCoord, figure);
            }
        });
    }
    /**
     * Lays cells out as squares offset by the margin. With margin 10 and size 50, row 1 col 2 gets
     * Rect(110, 60, 160, 110). The background spans margin to margin+count*size-1, for example 10
     * to 409 on 8 cells.
     */
    @Override
    public void layoutCells() {
        final int cellSize = getCellSize();
        final int expectedSize = getCellsMarginSize();

        int figureMargin = 0;
        int rectLeft = expectedSize + figureMargin;
        int rectRight = expectedSize + cellSize + figureMargin;
        if(background != null)
        {
            final int rect = expectedSize + (getCellCount()*cellSize) - 1;

            background.setBounds(expectedSize, expectedSize, rect, rect);
        }

        for(int row = 0; row < getCellCount(); row++) { // set absolute coordinates
            for (int col = 0; col < getCellCount(); col++) {
                final int cellLeft = cellSize * col;
                final int cellTop = cellSize * row;
                final Rect rect = new Rect(rectLeft + cellLeft, rectLeft + cellTop, rectRight + cellLeft, rectRight + cellTop);
                getCells()[row][col].setBounds(rect);
            }
        }
    }

    public void setCellState(final Coordinate coord, final CellState state)
    {
        final CellView cellView = getCells()[coord.y][coord.x];
        // Records the coordinate for this view, which rebuildCells later carries over to a
        // replacement cell.
        cellCoordinates.put(cellView, coord);
        cellView.setState(state);
    }

    /**
     * Flipping rotates the whole view by 180 degrees instead of remapping indices, and setting the
     * current value does nothing. flipped is updated only after setRotation succeeds, and any
     * exception is swallowed.
     */
    @TargetApi(11)
    public void setFlipped(boolean value) {
        if(value == flipped)
            return;

        try
        {
            if(value) {
                this.setRotation(180.0f);
            } else {
                this.setRotation(0.0f);
            }
            flipped = value;
            calcCellSize();

            layoutCells();
            relayoutFigures();
        } catch(Exception ignored) {
        }
    }

    @Override
    public void drawCells(Canvas canvas)
    {
        if(background != null) {
            background.draw(canvas);
        }

        // draw simple
        for(int i = 0; i < getCellCount(); i++) {
            for (int j = 0; j < getCellCount(); j++) {
                final CellState cellState = getCells()[i][j].state;
                if(cellState != CellState.None
                        && cellState != CellState.Selected
                        && cellState != CellState.Exclusive) {
                    getCells()[i][j].draw(canvas);
                }
            }
        }

        // draw complicated after simple
        for(int i = 0; i < getCellCount(); i++) {
            // Second pass: Selected and Exclusive cells are painted last, so they appear over
            // neighbouring cells drawn in the first pass.
            for (int j = 0; j < getCellCount(); j++) {
                final CellState cellState = getCells()[i][j].state;
                if(cellState == CellState.Selected
                        || cellState == CellState.Exclusive) {
                    getCells()[i][j].draw(canvas);
                }
            }
        }
    }

}
