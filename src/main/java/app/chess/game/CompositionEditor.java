/*
 * Lets the user compose a board position by tapping cells. A tap on an occupied cell removes its
 * piece, except for kings; a tap on an empty cell places the selected piece type in the selected
 * color. Each edit changes both the board view and the BoardPosition model so they stay in step.
 * In blind mode, cell descriptions and every change are also reported as text. createBoardView
 * must run before the other methods, because it creates the view, registers this object as its
 * listener and loads the position; settings must already be set, since it is read there without a
 * null check.
 */
package app.chess.game;

import android.app.Activity;
import android.content.Context;

import app.chess.BoardCell;
import app.chess.PieceColor;
import app.chess.PieceType;
import app.chess.model.Square;
import app.chessboard.BoardInputListener;
import app.common.FeatureFlags;
import app.state.PieceNames;
import app.util.Utils;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;
import com.my.tracker.obfuscated.ConfigValidator;

import java.util.ArrayList;
import java.util.Iterator;

import elmelio.chess.R;
import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.CellInteractionListener;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.MessageCallback;

public final class CompositionEditor implements CellInteractionListener, BoardInputListener {
    public ChessBoardView2 boardView;
    /**
     * Piece type placed when an empty cell is tapped; King takes the replacement path in editCell.
     */
    public PieceType pieceType;
    public BoardPosition position;
    /**
     * Color of placed pieces, of the king to replace, and of the side whose pieces are counted
     * against the limit.
     */
    public boolean whiteSide;
    /**
     * Supplies the blind-mode flag, the view option and the preferences; the report methods
     * dereference it without a null check.
     */
    public ChessGameHost settings;
    /**
     * Optional; when null, every message is silently skipped.
     */
    public MessageCallback messageSink;

    public CompositionEditor() {
    }

    @Override // elmelio.ui.games.CellInteractionListener
    public final String describeCell(int column, int row) {
        // Descriptions exist only in blind mode and only once a position and settings are present;
        // otherwise null is returned.
        if (this.position == null || this.settings == null || !this.settings.isBlindMode()) {
            return null;
        }
        // The column index becomes a letter by adding 65 (0 gives "A", 4 gives "E"), and the row
        // becomes a rank as 8 - row, so row 7 gives "1".
        StringBuilder builder = ConfigValidator.newBuilder(Character.toString((char) (column + 65)), Integer.toString(8 - row));
        // The model grid is indexed [row][column], the same order as the view's figure grid.
        BoardPiece piece = ((BoardCell[][]) this.position.c)[row][column].piece;
        if (piece != null) {
            builder.append(", ");
            builder.append(PieceNames.describePiece(this.boardView.getContext(), piece));
        }
        return builder.toString();
    }

    @Override // app.chessboard.BoardInputListener
    public final void editCell(int column, int row) {
        try {
            this.boardView.clearSelection();
            CustomDraw[][] figures = this.boardView.getFigures();
            boolean hasFigure = true;
            // Whether the tap adds or removes is decided by the view's figure grid, not by the
            // model cell.
            if (figures[row][column] == null) {
                hasFigure = false;
            }
            PieceType pieceType = PieceType.King;
            if (hasFigure) {
                BoardPiece piece = ((BoardCell[][]) this.position.c)[row][column].piece;
                // Kings cannot be removed directly, only replaced by placing a new one; the user
                // gets a message instead.
                if ((PieceType) piece.d == pieceType) {
                    MessageCallback messageCallback = this.messageSink;
                    if (messageCallback != null) {
                        messageCallback.showMessageResource(R.string.term_message_composition_remove_king);
                        return;
                    }
                    return;
                }
                this.boardView.removeFigure(column, row);
                BoardCell boardCell = ((BoardCell[][]) this.position.c)[row][column];
                // The model is cleared after the view, and only then is the removal reported, so
                // blind-mode users hear it last.
                if (boardCell.piece != null) {
                    boardCell.piece = null;
                }
                reportPieceRemoved((PieceType) piece.d);
                return;
            }
            if (this.pieceType == pieceType) {
                // Only one king per side: take the existing one off before placing the new one
                PieceColor kingColor = this.whiteSide ? PieceColor.WHITE : PieceColor.BLACK;
                // Scans the position's cell list for the king of the chosen color. If none is
                // found, the RuntimeException is caught at the end of the method and only printed,
                // so no new king is placed.
                Iterator it = ((ArrayList) this.position.d).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        throw new RuntimeException("No king found.");
                    }
                    BoardCell kingCell = (BoardCell) it.next();
                    BoardPiece candidate = kingCell.piece;
                    if (candidate != null && (PieceColor) candidate.c == kingColor && (PieceType) candidate.d == pieceType) {
                        Square square = kingCell.square;
                        int kingColumn = square.column;
                        this.boardView.removeFigure(kingColumn, square.row);
                        // The model cell is looked up by the king's square, so it matches the view
                        // figure just removed.
                        BoardCell kingTarget = this.position.c(square);
                        if (kingTarget.piece != null) {
                            kingTarget.piece = null;
                        }
                        break;
                    }
                }
            }
            // The cap applies only to non-king pieces. The count includes the king, so with 15
            // pieces of that color a 16th is added, and with 16 the tap is refused.
            if (this.pieceType != pieceType) {
                PieceColor countedColor = this.whiteSide ? PieceColor.WHITE : PieceColor.BLACK;
                Iterator it2 = ((ArrayList) this.position.d).iterator();
                int pieceCount = 0;
                while (it2.hasNext()) {
                    BoardPiece cellPiece = ((BoardCell) it2.next()).piece;
                    if (cellPiece != null && ((PieceColor) cellPiece.c) == countedColor) {
                        pieceCount++;
                    }
                }
                if (pieceCount >= 16) {
                    MessageCallback messageCallback2 = this.messageSink;
                    if (messageCallback2 != null) {
                        messageCallback2.showMessageResource(R.string.term_message_composition_to_many);
                        return;
                    }
                    return;
                }
            }
            PieceColor addedColor = this.whiteSide ? PieceColor.WHITE : PieceColor.BLACK;
            BoardPiece newPiece = new BoardPiece(addedColor, 5, this.pieceType);
            ((BoardCell[][]) this.position.c)[row][column].piece = newPiece;
            ChessBoardView2 view = this.boardView;
            // The model cell is set before the view figure is drawn from the same piece object.
            view.addFigure(view.createDraw(newPiece), column, row, true);
            reportPieceAdded(this.pieceType);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void resetPosition() {
        try {
            BoardPosition current = this.position;
            // Toggles the board. If the current position is the standard starting setup, it
            // switches to bare kings; otherwise, including when no position exists, it builds one
            // with the no-argument constructor.
            if (current == null || !((String) current.e).equals("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1")) {
                this.position = new BoardPosition();
            } else {
                this.position = new BoardPosition("4k3/8/8/8/8/8/8/4K3 w KQkq - 0 1");
            }
            // The old figures must be cleared before placing, or the new pieces would be drawn
            // over the stale ones.
            this.boardView.clearFigures();
            this.boardView.placePieces(this.position, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void reportPieceAdded(PieceType pieceType) {
        // Reports only in blind mode; the message is the piece name, a space, then the localized
        // "added" text.
        if (this.settings.isBlindMode()) {
            String pieceName = PieceNames.getPieceName(this.boardView.getContext(), pieceType);
            Context context = this.boardView.getContext();
            String message = pieceName + " " + FeatureFlags.getText(R.string.term_cell_added, context);
            MessageCallback messageCallback = this.messageSink;
            if (messageCallback != null) {
                messageCallback.showMessage(message);
            }
        }
    }

    /**
     * Mirrors reportPieceAdded, using the localized "removed" text.
     */
    public final void reportPieceRemoved(PieceType pieceType) {
        if (this.settings.isBlindMode()) {
            String pieceName = PieceNames.getPieceName(this.boardView.getContext(), pieceType);
            Context context = this.boardView.getContext();
            String message = pieceName + " " + FeatureFlags.getText(R.string.term_cell_removed, context);
            MessageCallback messageCallback = this.messageSink;
            if (messageCallback != null) {
                messageCallback.showMessage(message);
            }
        }
    }

    public final ChessBoardView2 createBoardView(Activity activity) {
        ChessBoardView2 chessBoardView2 = new ChessBoardView2(activity);
        this.boardView = chessBoardView2;
        // The blind-mode flag and the view option are copied to the view when it is created, so
        // later settings changes do not reach this view.
        chessBoardView2.setViewBlindMode(this.settings.isBlindMode());
        boolean viewOption = this.settings.isViewOptionEnabled();
        ChessBoardView2 optionView = this.boardView;
        optionView.setViewOption(viewOption);
        ChessBoardView2 listenerView = this.boardView;
        // Registering this object as both listeners routes the view's cell descriptions to
        // describeCell and its taps to editCell.
        listenerView.cellListener = this;
        listenerView.listener = this;
        try {
            // A missing or empty saved string falls back to the no-argument position. If parsing
            // the saved string throws, the error is printed, no pieces are placed and the previous
            // position value is kept.
            if (Utils.isNullOrEmpty(this.settings.preferences.getString("ComposedGameLastPosition", ""))) {
                this.position = new BoardPosition();
            } else {
                this.position = new BoardPosition(this.settings.preferences.getString("ComposedGameLastPosition", ""));
            }
            this.boardView.placePieces(this.position, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return this.boardView;
    }
}
