/*
 * Draws and lays out an 8x8 touch chess board. Cells get alternating shading, are placed as a
 * square grid offset by a margin, and are drawn in two passes so selected and exclusive highlights
 * paint over the others. Figures come from a BoardPosition, each drawn with the resource the board
 * skin gives for its type and colour; the skin is read from BoardSkinManager on first use and then
 * kept.
 */
package elmelio.chess.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;
import com.google.android.gms.internal.ads.oc0;

import java.util.Hashtable;

import app.chess.BoardCell;
import app.chess.PieceType;
import app.chess.game.BoardSkin;
import app.chess.game.BoardSkinManager;
import app.chess.game.HighlightedCellDrawable;
import app.chessboard.BoardCellView;
import app.chessboard.TouchBoardView;

import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CustomDraw;

import app.chess.PieceColor;
import app.chess.model.Square;

import app.view.CellState;

public class ChessBoardView2 extends TouchBoardView {
	/**
	 * The Activity constructor sets all board defaults itself and builds the cell grid before
	 * initialize; the attribute constructor leaves those to the superclass.
	 */
	public ChessBoardView2(final Activity context) {
		super(context);
		isInitialized = false;
		listener = null;
		drawEnabled = true;
		boardSize = 480;
		flipped = false;
		positionsPaint = getPositionsPaint();
		backgroundBitmap = null;
		boardBitmap = null;
		highlightBitmap = null;
		draggedFigure = null;
		cellPositions = new Hashtable<>();
		getFPSPaint();
		selectedFigure = null;
		dragging = false;
		rowCount = 8;
		columnCount = 8;
		// An empty 8x8 grid, which createCells then fills.
		cells = new BoardCellView[8][8];
		createCells();
		skin = null;
		pieceCache = null;
		initialize(context);
	}
	
	public ChessBoardView2(final Context context, final AttributeSet attributes) {
		super(context, attributes);
		skin = null;
		pieceCache = null;
		initialize(context);
	}
	
	public final void placePieces(final BoardPosition position, 
			final boolean fade) throws Exception {
		// Loops over a fixed 8x8 range with i as row and j as column; addFigure takes column
		// first, so j goes before i.
		final BoardCell[][] cells = (BoardCell[][]) position.c;

		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				final BoardPiece figure = cells[i][j].piece;
				
				if (figure != null) {
					final CustomDraw figureDraw = createDraw(figure);
					
					this.addFigure(figureDraw, j, i, fade);
				}
			}
		}
	}
	
	public final CustomDraw createDraw(final BoardPiece piece) {		
		// Uses the cached skin, so a later change of current skin in settings is not seen by this
		// view.
		final int resourceID = getSkin().getCellStyle(
				(PieceType) piece.d,(PieceColor) piece.c);
		final CustomDraw drawable = new CustomDraw(this, resourceID);
		
		return drawable;
	}
	
	public BoardSkin getSettingsSkin() {
		final Context context = getContext();
		final BoardSkinManager boardSkinManager = BoardSkinManager.getInstance(context);
		final BoardSkin currentSkin = boardSkinManager.getCurrentSkin();
		return currentSkin;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void setFlipped(final boolean isFlipped) {
		// A no-op when the state is unchanged; flipped is updated only after the rotation call,
		// then cells and figures are laid out again.
		if (isFlipped != flipped) {
			try {
				if (isFlipped) {
					this.setRotation(180);
				} else {
					this.setRotation(0);
				}

				flipped = isFlipped;
				resetLayout();
				layoutCells();
				layoutFigures();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public int getFigureMarginSize() {
		// Integer division: a 60 px cell gives a 1 px margin, and cells under 32 px give 0.
		return this.getCellSize() / 32;
	}
	
	@Override
	public final void layoutCells() {
		// Example: cell 60, offset 10, x=1, y=2 gives Rect(70, 130, 130, 190); cells are indexed
		// row first, so [y][x].
		final int cellSize = this.getCellSize();
		final int cellsOffset = this.getCellsMarginSize();
		final int boardSize = this.getCellCount();
		
		for (int x = 0; x < boardSize; ++x) {
			final int x0 = x * cellSize;
			
			for (int y = 0; y < boardSize; ++y) {
				final int y0 = y * cellSize;
				
				final Rect bounds = new Rect(x0 + cellsOffset,
						y0 + cellsOffset, x0 + cellsOffset + cellSize,
						y0 + cellsOffset + cellSize);
				
				getCells()[y][x].setBounds(bounds);
			}
		}
	}
	
	@Override
	public final BoardCellRenderer createCell(final Context context,
			final int row, final int col) {
		// Squares whose row plus column is odd are gray: (0,0) is light, (0,1) gray.
		final boolean isGray = (row + col) % 2 == 1;
		final BoardCellRenderer cellView = new HighlightedCellDrawable(context, isGray);
		return cellView;
	}
	
	@Override
	public final void drawCells(final Canvas canvas) {
		// First pass draws highlighted cells other than Selected and Exclusive; cells in state
		// None are never drawn here.
		for (int y = 0; y < this.getCellCount(); ++y) {
			for (int x = 0; x < this.getCellCount(); ++x) {
				final CellState highlight = getCells()[y][x].state;
				if (highlight != CellState.None &&
					highlight != CellState.Selected &&
					highlight != CellState.Exclusive) {
					getCells()[y][x].draw(canvas);				
				}
			}
		}
		
		// Second pass draws Selected and Exclusive cells last so they sit on top.
		for (int y = 0; y < this.getCellCount(); ++y) {
			for (int x = 0; x < this.getCellCount(); ++x) {
				final CellState highlight = getCells()[y][x].state;
				if (highlight == CellState.Selected ||
						highlight == CellState.Exclusive) {
					getCells()[y][x].draw(canvas);				
				}
			}
		}
	}
	
	public final void bindPosition(final Square coordinate, 
			final CellState highlight) {
		// Maps the cell renderer to its coordinate; binding the same cell again overwrites the
		// earlier entry.
		final BoardCellRenderer figureView = getCells()[coordinate.row][coordinate.column];
		cellPositions.put(figureView, coordinate);
		figureView.setState(highlight);
	}
	
	public BoardSkin skin;
	public oc0 pieceCache;

	/**
	 * Lazily loads the current skin from settings on first call and returns the same object
	 * afterwards.
	 */
	public BoardSkin getSkin() {
		if(skin == null) { 
			skin = getSettingsSkin();
		}
		return skin;
	}
}
