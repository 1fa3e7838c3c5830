/*
 * Holds one chess game between two players and keeps the rules model, the cached list of legal
 * moves, the side to move and the on-screen fragments in step with one another. start must run
 * first, because model and moves stay null until it does. A request flows from findMove to
 * makeMove, which applies the move to the model, appends it to the history in model.book, swaps
 * the side to move, refreshes the legal moves and then drives sounds, animations and spoken text
 * on moveScreen. After that it reads the result and, on a win or draw, ends the game and shows the
 * final dialog on gameScreen. undoMove and undoFullMove restore a position saved in that history
 * and drop one or two entries.
 */
package app.chess;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.tc0;
import com.google.android.gms.internal.ads.BoardPiece;
import com.google.android.gms.internal.ads.z1_2;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.AdManager;
import app.callback.PostedAction;
import app.chess.game.ChessGameFragment;
import app.chess.game.ChessGameHost;
import app.chess.game.ClockPanel;
import app.chess.game.EloLabelUpdater;
import app.chess.game.HumanPlayer;
import app.chess.model.GameResult;
import app.chess.model.GameState;
import app.chess.model.Square;
import app.chess.ui.HintMessage;
import app.chess.ui.HintSettings;
import app.common.FeatureFlags;
import app.dialogs.GameDialogFactory;
import app.dialogs.OnlineGame;
import chess.core.MoveType;
import chess.engine.EngineException;
import common.Stopwatch;
import app.telemetry.Telemetry;

import elmelio.chess.R;
import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.DialogHost;

/**
 * The two player objects and the game point at each other, so a player can reach the game through
 * its game field.
 */
public final class ChessGame {
    /**
     * Rules model built in start; the undo methods also use its book to find earlier positions.
     */
    public ChessGame2 model;
    public final BoardPosition storage;
    public final SignInContinuation whitePlayer;
    public final SignInContinuation blackPlayer;
    /**
     * Alternates between whitePlayer and blackPlayer on each move and each single undo.
     */
    public SignInContinuation activePlayer;
    public SignInContinuation myPlayer;
    /**
     * Colour of the side to move, flipped together with activePlayer.
     */
    public PieceColor currentColor;
    public GameState state;
    public GameStatus moveStatus;
    public GameResult result;
    /**
     * Legal moves for the side to move; every move lookup scans this list, so it must be refreshed
     * after each change of position.
     */
    public ArrayList<ChessMove> moves;
    public ChessGameFragment gameScreen = null;
    /**
     * Screen that plays the move animation and sounds; when it is null, makeMove still updates the
     * game but draws nothing.
     */
    public ChessGameFragment moveScreen = null;
    /**
     * Screen redrawn after an undo.
     */
    public ChessGameFragment analysisScreen = null;

    /**
     * Each player gets this game in its game field, so both players hold a back-reference to the same
     * game.
     */
    public ChessGame(BoardPosition storage, SignInContinuation whitePlayer, SignInContinuation blackPlayer) {
        // Stays null until start, so calling a lookup method earlier throws NullPointerException.
        this.moves = null;
        this.state = GameState.NotStarted;
        this.result = GameResult.Undefined;
        this.storage = storage;
        this.whitePlayer = whitePlayer;
        // getClass fails fast with NullPointerException when a null player is passed.
        whitePlayer.getClass();
        this.whitePlayer.game = this;
        this.blackPlayer = blackPlayer;
        blackPlayer.getClass();
        this.blackPlayer.game = this;
    }

    /**
     * Gives white the first turn when both colours are equal, and black otherwise. For example,
     * start(BLACK, WHITE) gives whitePlayer BLACK and blackPlayer WHITE, and makes blackPlayer
     * active, so currentColor becomes WHITE.
     */
    public final void start(PieceColor color1, PieceColor color2) throws EngineException {
        if (color1 == PieceColor.WHITE && color2 == PieceColor.WHITE || color1 == PieceColor.BLACK && color2 == PieceColor.BLACK) {
            this.activePlayer = this.whitePlayer;
        } else {
            this.activePlayer = this.blackPlayer;
        }

        Telemetry.flush();
        this.whitePlayer.color = color1;
        SignInContinuation signInContinuation = this.blackPlayer;
        // Black always gets the colour opposite to color1; any color1 other than BLACK, null
        // included, gives black BLACK.
        signInContinuation.color = color1 == PieceColor.BLACK ? PieceColor.WHITE : PieceColor.BLACK;
        this.currentColor = (PieceColor) this.activePlayer.color;
        // myPlayer is blackPlayer when whitePlayer is an AiPlayer or HumanPlayer, and whitePlayer
        // otherwise.
        this.myPlayer = whitePlayer instanceof AiPlayer || whitePlayer instanceof HumanPlayer ? blackPlayer : whitePlayer;
        this.state = GameState.Started;
        // The model is built from the string held in storage, so storage must already hold a
        // position when start runs.
        this.model = new ChessGame2((String) this.storage.e);
        this.moves = this.model.getLegalMoves();
        // The turn is handed to the first mover only once the model and the legal moves exist.
        this.activePlayer.allowRetry();
    }

    /**
     * Returns the first cached move whose origin and target match, or null. A null promotion
     * matches any promotion piece, so for a pawn reaching the last rank the first promotion move
     * in list order wins. The state is not checked here.
     */
    public final ChessMove findMove(Square from, Square to, PieceType promotion) {
        Iterator iterator = this.moves.iterator();
        ChessMove move;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            move = (ChessMove) iterator.next();
        } while (!move.from.matches(from) || !move.to.matches(to) || promotion != null && promotion != move.promotionPiece);

        return move;
    }

    /**
     * True only while the game is Started and some legal move starts on the square, which lets
     * callers test whether a piece can be picked up.
     */
    public final boolean hasMoveFrom(Square square) {
        if (this.state == GameState.Started) {
            Iterator iterator = this.moves.iterator();

            while (iterator.hasNext()) {
                ChessMove move = (ChessMove) iterator.next();
                if (move.from.matches(square)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The first argument is compared with each move's origin and the second with its target,
     * whatever the parameter names say.
     */
    public final boolean canMove(Square newSquare, Square oldSquare) {
        if (this.state == GameState.Started) {
            Iterator iterator = this.moves.iterator();

            while (iterator.hasNext()) {
                ChessMove move = (ChessMove) iterator.next();
                if (move.from.matches(newSquare) && move.to.matches(oldSquare)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing when the game is not Started or when the move is not among the cached legal
     * moves.
     */
    public final void makeMove(Square from, Square to, PieceType promotion) {
        final BoardPosition storage = this.storage;
        if (this.state == GameState.Started) {
            final ChessMove move = this.findMove(from, to, promotion);
            if (move != null) {
                try {
                    this.model.parseMove(move.toSan(storage));
                    storage.e(this.model.toFen());
                } catch (Exception e) {
                    // a failed update does not stop the move from being recorded
                }

                // moves and positions grow together, one position per move, and position is kept
                // equal to moves.size(); the undo methods index positions by this size.
                MoveHistory book = this.model.book;
                String fen = (String) storage.e;
                ArrayList bookMoves = book.moves;
                bookMoves.add(move);
                book.position = bookMoves.size();
                book.positions.add(fen);
                PieceColor color = this.currentColor;
                color.getClass();
                // A null currentColor throws here through getClass.
                this.currentColor = color == PieceColor.BLACK ? PieceColor.WHITE : PieceColor.BLACK;
                if (this.activePlayer == this.whitePlayer) {
                    this.activePlayer = this.blackPlayer;
                } else {
                    this.activePlayer = this.whitePlayer;
                }

                // The moves are recomputed for the new side before any UI code asks about them.
                this.moves = this.model.getLegalMoves();
                ChessGameFragment panel = this.moveScreen;
                if (panel != null) {
                    ChessBoardView2 boardView = panel.boardView;
                    FeatureFlags gameSettings = panel.settings;
                    ClockPanel clockPanel = panel.clocks;
                    clockPanel.prepare();
                    panel.updateMoveLists();
                    MoveType type = move.type;
                    Square moveFrom = move.from;
                    // On a capture, the taken piece is removed from the view before the moving
                    // piece is animated onto its square.
                    if (type == MoveType.BeatMove) {
                        try {
                            panel.soundPlayer.play(0.5F, panel.soundPlayer.load(R.raw.sound_break));
                            final Square captured = move.captureSquare;
                            boardView.removeFigure(captured.column, captured.row);
                        } catch (Exception ex) {
                        }
                    } else if (type == MoveType.Enpassant) {
                        try {
                            panel.soundPlayer.play(0.5F, panel.soundPlayer.load(R.raw.sound_break));
                            // the captured pawn stands on the target's column and the origin's row
                            final Square passed = move.captureSquare;
                            boardView.removeFigure(passed.column, passed.row);

                            int hintFlags = HintSettings.flags;
                            boardView.post(new HintMessage(panel.activity, panel.settings, "hint_enpassant", R.drawable.hint_enpassant, R.string.term_message_chess_enpassant));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (type == MoveType.Castling) {
                        panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_paper_shift));
                        final Square target = move.to;
                        // the rook jumps over the king onto the square next to it
                        if (moveFrom.column < target.column) {
                            // King side: the rook leaves column 7 and lands one column short of
                            // the king's target, so a king going from column 4 to 6 puts the rook
                            // from 7 on 5. Queen side, a king going to 2 puts the rook from 0 on
                            // 3.
                            boardView.moveFigure(7, moveFrom.row, target.column - 1, target.row, null);
                        } else {
                            boardView.moveFigure(0, moveFrom.row, target.column + 1, target.row, null);
                        }

                        int hintFlags = HintSettings.flags;
                        boardView.post(new HintMessage(panel.activity, panel.settings, "hint_castling", R.drawable.hint_castling, R.string.term_message_chess_castling));
                    } else {
                        panel.soundPlayer.play(2.0F, panel.soundPlayer.load(R.raw.sound_wooden_figure_2));
                    }

                    BoardPiece promoted;
                    // The promoted piece takes its colour from the piece at the target square on
                    // panel.board; it stays null when the move is no promotion.
                    if (move.promotion) {
                        promoted = new BoardPiece((PieceColor) panel.board.c(move.to).piece.c, 5, move.promotionPiece);
                    } else {
                        promoted = null;
                    }

                    final Square destination = move.to;
                    // The mover is animated last, after any captured piece or rook has been dealt
                    // with, and the promoted piece is handed on with the animation.
                    boardView.moveFigure(moveFrom.column, moveFrom.row, destination.column, destination.row, new tc0(boardView, destination, promoted));
                    if (promoted != null) {
                        final String upgradedText = gameSettings.context.getString(R.string.term_toast_figure_upgraded);
                        if (upgradedText != null) {
                            boardView.post(new PostedAction(boardView, 5, upgradedText));
                        }
                    }
                    // Check is tested on the model after the move, so the message concerns the
                    // side that now has to move.
                    if (panel.game.model.board.isCheck()) {
                        final String checkText = gameSettings.context.getString(R.string.term_message_chess_check);
                        if (checkText != null) {
                            boardView.post(new PostedAction(boardView, 5, checkText));
                        }
                    }

                    // The turn change is signalled when the panel's player is now active, and
                    // always in a game that is not multiplayer.
                    if (panel.game.activePlayer == panel.getActivePlayer() || !panel.isMultiplayer()) {
                        panel.onTurnChanged(null, true);
                    }
                    // Builds spoken text of the form piece, origin, an optional lowercase
                    // localized capture word, then target, for example "<piece> e2 e4". It is
                    // announced and also set, with the localized last-move label in front, as the
                    // content description of both dashboards.
                    if (FeatureFlags.instance.isEnabled()) {
                        BoardPiece piece = panel.board.c(move.to).piece;
                        final StringBuilder sbPieceType = new StringBuilder(panel.describePiece(piece));
                        sbPieceType.append(" ");
                        sbPieceType.append(moveFrom.toString());

                        if (move.type == MoveType.BeatMove) {
                            sbPieceType.append(" ");
                            sbPieceType.append(FeatureFlags.getText(R.string.term_piece_capturing, panel.activity).toLowerCase());
                        }

                        sbPieceType.append(" ");
                        sbPieceType.append(move.to.toString());
                        String piece1 = sbPieceType.toString();
                        if (piece1 != null) {
                            boardView.postDelayed(new PostedAction(boardView, 3, piece1), 0L);
                        }

                        String lastMoveText = FeatureFlags.getText(R.string.term_last_move, panel.activity);
                        String canonicalText = lastMoveText + ": " + sbPieceType;
                        Activity activity = clockPanel.activity;
                        LinearLayout figuresDashboard = activity.findViewById(R.id.figuresDashboard);
                        LinearLayout timerBoard = activity.findViewById(R.id.timerBoard);
                        figuresDashboard.setContentDescription(canonicalText);
                        timerBoard.setContentDescription(canonicalText);
                    }
                }

                // If either call throws, the earlier result and status are kept; result starts as
                // Undefined.
                try {
                    this.result = this.model.getResult();
                    this.moveStatus = this.model.getStatus();
                } catch (Exception ex) {
                }

                GameResult finalResult = this.result;
                GameState stateAfterMove;
                // Only Draw, BlacksWin and WhitesWin end the game; any other result leaves the
                // state as it was.
                if (finalResult != GameResult.Draw && finalResult != GameResult.BlacksWin && finalResult != GameResult.WhitesWin) {
                    stateAfterMove = this.state;
                } else {
                    this.state = GameState.Ended;
                    // The end-of-game work runs on gameScreen, which can differ from the
                    // moveScreen used above.
                    panel = this.gameScreen;
                    if (panel != null) {
                        final OnlineGame host = panel.host;
                        final View boardView = panel.boardView;
                        final ChessGameHost settings = panel.settings;
                        final ClockPanel clocks = panel.clocks;
                        // Both clocks stop before the result is recorded; for a win, the white
                        // clock's elapsed milliseconds are passed to recordResult.
                        clocks.whiteClock.stop();
                        clocks.blackClock.stop();
                        final Stopwatch whiteClock = clocks.whiteClock;
                        switch (finalResult.ordinal()) {
                            case 0:
                                //win white
                                settings.getRating().ratingDelta = 0.0F;
                                boolean whiteWon;
                                // A win counts for this device only in multiplayer when the
                                // panel's own player is white; in single play whiteWon stays
                                // false.
                                if ((PieceColor) panel.getActivePlayer().color == PieceColor.WHITE && panel.isMultiplayer()) {
                                    whiteWon = true;
                                } else {
                                    whiteWon = false;
                                }

                                panel.pendingRestore = whiteWon;
                                if (FeatureFlags.onlineMode || panel.resultsTracked) {
                                    host.recordResult(false, whiteWon, whiteClock.getElapsed().millis, 0);
                                }

                                final float whiteWinElo = settings.getRating().ratingDelta;
                                if (whiteWinElo != 0.0F) {
                                    DialogHost.listener = new EloLabelUpdater(whiteWinElo);
                                }

                                if (panel.isMultiplayer()) {
                                    if (panel.pendingRestore) {
                                        panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_win2));
                                    } else {
                                        panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_lost));
                                    }
                                }

                                // The mate dialog is posted unless this side won and
                                // maybeShowReviewDialog returns true.
                                if (!panel.pendingRestore || !panel.maybeShowReviewDialog()) {
                                    boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_white_mates, !panel.pendingRestore, null));
                                }
                                break;
                            case 1:
                                //win black
                                settings.getRating().ratingDelta = 0.0F;
                                boolean blackWon;
                                if ((PieceColor) panel.getActivePlayer().color == PieceColor.BLACK && panel.isMultiplayer()) {
                                    blackWon = true;
                                } else {
                                    blackWon = false;
                                }

                                panel.pendingRestore = blackWon;
                                if (FeatureFlags.onlineMode || panel.resultsTracked) {
                                    host.recordResult(false, blackWon, whiteClock.getElapsed().millis, 0);
                                }

                                final float blackWinElo = settings.getRating().ratingDelta;
                                if (blackWinElo != 0.0F) {
                                    DialogHost.listener = new EloLabelUpdater(blackWinElo);
                                }

                                if (panel.isMultiplayer()) {
                                    if (panel.pendingRestore) {
                                        panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_win2));
                                    } else {
                                        panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_lost));
                                    }
                                }

                                if (!panel.pendingRestore || !panel.maybeShowReviewDialog()) {
                                    boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_black_mates, !panel.pendingRestore, new z1_2(AdManager.getInstance())));
                                }
                                break;
                            case 2:
                                //Draw
                                settings.getRating().ratingDelta = 0.0F;
                                if (FeatureFlags.onlineMode || panel.resultsTracked) {
                                    host.recordResult(true, false, 0L, 0);
                                }

                                final float drawElo = settings.getRating().ratingDelta;
                                if (drawElo != 0.0F) {
                                    DialogHost.listener = new EloLabelUpdater(drawElo);
                                }

                                panel.soundPlayer.play(panel.soundPlayer.load(R.raw.sound_draw));
                                // The draw message depends on moveStatus: ordinal 2 gives
                                // stalemate, 3 repetition, 4 the fifty-move rule, and any other
                                // value insufficient material.
                                switch (panel.game.moveStatus.ordinal()) {
                                    case 2:
                                        boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_draw_stalemate, true, null));
                                        break;
                                    case 3:
                                        boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_draw_repetition, true, null));
                                        break;
                                    case 4:
                                        boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_draw_fifty_moves, true, null));
                                        break;
                                    default:
                                        boardView.post(GameDialogFactory.createDialog(panel.activity, panel.host, panel.settings, R.string.term_message_chess_draw_insufficient_material, true, null));
                                }
                                break;
                        }

                        // Runs after each of the three results, once the dialog has been posted.
                        panel.onGameEnded();
                        settings.reset();
                    }

                    stateAfterMove = this.state;
                }

                // The next player gets the turn only if the game has not just ended.
                if (stateAfterMove != GameState.Ended) {
                    this.activePlayer.allowRetry();
                }
            }
        }

    }

    /**
     * Takes back one half-move and does nothing when the history is empty. The side and active
     * player are flipped first, the stored position at index size - 1 is loaded into the model,
     * and only then is the history entry dropped.
     */
    public final void undoMove() {
        if (this.model.book.moves.size() > 0) {
            this.whitePlayer.getClass();
            this.blackPlayer.getClass();
            if (this.state == GameState.Ended) {
                this.state = GameState.Started;
            }

            PieceColor color = this.currentColor;
            color.getClass();
            this.currentColor = color == PieceColor.BLACK ? PieceColor.WHITE : PieceColor.BLACK;
            if (this.activePlayer == this.whitePlayer) {
                this.activePlayer = this.blackPlayer;
            } else {
                this.activePlayer = this.whitePlayer;
            }

            // The turn goes to the restored side before its position is loaded.
            this.activePlayer.allowRetry();

            try {
                int size = this.model.book.moves.size();
                String fen = (String) this.model.book.positions.get(size - 1);
                this.model.setPosition(fen);
                this.storage.e(fen);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            this.model.book.undo();
            this.moves = this.model.getLegalMoves();
            ChessGameFragment screen = this.analysisScreen;
            if (screen != null) {
                screen.refreshBoard();
            }

            if (this.state == GameState.Ended) {
                this.state = GameState.Started;
            }

        }
    }

    /**
     * Takes back two half-moves and needs at least two in the history. The same side moves again,
     * so the colour and active player are left alone. With 4 moves recorded, positions[2] is
     * loaded and the history shrinks to 2.
     */
    public final void undoFullMove() {
        if (this.model.book.moves.size() > 1) {
            this.whitePlayer.getClass();
            this.blackPlayer.getClass();

            try {
                int size = this.model.book.moves.size();
                String fen = (String) this.model.book.positions.get(size - 2);
                this.model.setPosition(fen);
                this.storage.e(fen);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            this.model.book.undo();
            this.model.book.undo();
            this.moves = this.model.getLegalMoves();
            ChessGameFragment screen = this.analysisScreen;
            if (screen != null) {
                screen.refreshBoard();
            }

            if (this.state == GameState.Ended) {
                this.state = GameState.Started;
                // The turn is handed out again only when the game had ended, because then the last
                // move withheld it.
                this.activePlayer.allowRetry();
            }

        }
    }
}
