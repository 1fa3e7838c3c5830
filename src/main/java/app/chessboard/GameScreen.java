/*
 * Links a saved chess game to a ChessBoardView2. createView builds the view from the game's stored
 * board text and settings, and registers this object as its listener so the view asks it for
 * spoken cell descriptions. createView must run before the other methods, which use boardView and
 * also read boardData and moveHistory. Blind mode from FeatureFlags gates both the descriptions
 * and the last-move toast.
 */
package app.chessboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;

import presenters.AdLog;

import app.chess.BoardCell;
import app.chess.ChessMove;
import app.chess.MoveHistory;

import app.chess.game.ChessGameHost;

import app.state.PieceNames;

import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.SavedBoardGame;

import app.common.FeatureFlags;

public final class GameScreen extends AdLog implements BoardInputListener
{
    public SavedBoardGame game;

    public BoardPosition boardData;

    public MoveHistory moveHistory;

    public ChessBoardView2 boardView;

    public TextView infoText;

    @Override
    public final String getCellDescription(int c, int r) {
        if(boardData != null && FeatureFlags.instance != null && FeatureFlags.instance.isBlindModeOn()) {
            // Column 0 becomes A and row 0 becomes 8, so c 4, r 6 gives E2; an occupied square
            // then adds its piece name.
            String x = Character.toString((char) ('A' + (char)c));
            String y = Integer.toString(8 - r);
            String cell = x + y;
            BoardPiece piece = ((BoardCell[][]) this.boardData.c)[r][c].piece;
            if (piece != null) {
                String name = PieceNames.getPieceName(this.boardView.getContext(), piece);
                cell += (", " + name);
            }
            return cell;
        }
        return null;
    }

    @Override
    public final View createView(Context context, boolean accessibility) {
        SavedBoardGame game = this.game;
        this.boardView = new ChessBoardView2((Activity)context);

        ChessGameHost settings = FeatureFlags.instance;
        boolean moveCycle = settings.isMoveCycleEnabled();

        // The view's blind grid stays off whenever accessibility is requested, even with blind
        // mode on.
        this.boardView.setViewBlindMode(settings.isBlindModeOn() && !accessibility);
        this.boardView.setMoveCycleEnabled(moveCycle);
        this.boardView.touchLocked = true;

        boolean singlePlayer = game.IsSinglePlayer;
        boolean white = game.MyColorIsWhite;

        // Only a single-player game where the player is black is shown flipped.
        this.boardView.setFlipped(singlePlayer && !white);
        this.boardView.listener = this;
        // A parse or placement failure is only logged, and the view is still returned.
        try { BoardPosition b = new BoardPosition(); b.e(game.BoardData);
            this.boardView.placePieces(b, false); }
        catch (Exception e) { e.printStackTrace(); }
        return this.boardView;
    }

    public final void showLastMove() {
        FeatureFlags sf = FeatureFlags.instance;
        if(sf == null || !sf.isBlindModeOn()) return;
        MoveHistory h = this.moveHistory;
        int size = h.moves.size();
        String move = "";
        // With no moves the toast text is empty, and any failure while building it, such as
        // position 0 with moves recorded, also leaves it empty.
        if(size != 0) try {
            // position counts the moves played, so the last one sits at position - 1. Even indexes
            // get a move number, so index 4 gives 3.
            int index = h.position - 1;

            String n = (index % 2 == 0) ? (Integer.toString((index / 2) + 1) + ".") : "";
            ChessMove moEx = (ChessMove) h.moves.get(index);
            BoardPosition b = new BoardPosition((String) h.positions.get(index));
            move = n + "" + moEx.toSan(b);
        } catch (Exception err) { }

        Toast.makeText(this.boardView.getContext(), move, Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws boardData after clearing the current figures; any failure is only logged.
     */
    public final void reloadBoard() {
        try {
            this.boardView.clearFigures();
            this.boardView.placePieces(this.boardData, false);
        } catch (Exception err) {
            try {
                err.printStackTrace();
            } catch (Exception err2) {
                err2.printStackTrace();
            }
        }
    }

    public GameScreen() { super(0); }
}
