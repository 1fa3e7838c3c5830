package app.chess;

import android.os.Handler;
import android.os.Looper;

import app.chess.model.GameState;

/** Computer opponent: when given the turn it searches on a worker thread and moves on the main looper. */
public final class AiPlayer extends SignInContinuation {
    public final AiEngine engine;

    public AiPlayer(AiEngine engine) {
        this.engine = engine;
        this.isHuman = false;
    }

    /** Starts thinking once the caller has finished updating the game (e.g. an undo restoring the position). */
    @Override
    public void allowRetry() {
        super.allowRetry();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                search();
            }
        });
    }

    private void search() {
        final ChessGame chessGame = (ChessGame) this.game;
        if (!isTurn || chessGame == null || chessGame.state != GameState.Started || chessGame.activePlayer != this) {
            return;
        }
        final ChessGame2 model = chessGame.model;
        final String fen = model.toFen();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ChessMove move;
                try {
                    // A copy from the FEN taken on the main thread, which undo cannot change meanwhile.
                    move = engine.findMove(new ChessGame2(fen));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The game may have been undone, ended or replaced meanwhile.
                        if (move != null && isTurn && chessGame.model == model && fen.equals(model.toFen())
                                && chessGame.state == GameState.Started && chessGame.activePlayer == AiPlayer.this) {
                            isTurn = false;
                            chessGame.makeMove(move.from, move.to, move.promotionPiece);
                        }
                    }
                });
            }
        }, "AiPlayer").start();
    }
}
