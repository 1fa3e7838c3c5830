/*
 * Runs a puzzle on a board view. loadPuzzle builds a BoardPosition and a ChessGame2 from the
 * puzzle's description, and onBoardTap turns taps into moves chosen from the engine's legal moves.
 * Each move is converted to SAN from boardSetup, played on the engine with parseMove, synced back
 * into boardSetup through the engine's FEN, and animated by applyMove. White's moves are compared
 * with puzzle.entries at moveIndex: a right one is answered with the next entry for Black, a wrong
 * one opens a retry dialog, and a right final entry calls onPuzzleSolved.
 */
package app.chess;

import android.view.View;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;
import com.google.android.gms.internal.ads.tc0;
import com.my.tracker.obfuscated.ConfigValidator;

import java.util.ArrayList;
import java.util.List;

import app.callback.PostedAction;
import app.chess.game.ChessGameHost;
import app.chess.game.Dispatchers;
import app.chessboard.SkinnedBoardView;
import app.matchmaking.BasePresenter;
import app.text.Strings;
import app.chess.model.Square;
import app.ui.feedback.SoundPlayer;
import app.ui.dialog.DoubleButtonDialog;
import app.util.Utils;
import app.view.CellState;
import chess.core.MoveType;

import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.BoardGamePuzzleActivity;
import elmelio.ui.games.CellInteractionListener;
import puzzles.PuzzleEntry;
import tg.MessageDialog;

public final class PuzzleBoardPresenter extends BasePresenter implements CellInteractionListener {
    public BoardPosition boardSetup;
    /**
     * Moves for the side to move, as returned by engine.getLegalMoves; refreshed after every move.
     */
    public ArrayList<ChessMove> legalMoves;
    /**
     * Index into puzzle.entries of the next expected move; it advances once for each move by
     * either side.
     */
    public int moveIndex;
    public ChessGame2 engine;
    public SkinnedBoardView boardView;
    public ChessGameHost progress;
    public PuzzleEntry puzzle;
    /**
     * The piece picked in the promotion dialog, held while onBoardTap runs again and cleared once
     * the move is played.
     */
    public PieceType pendingPromotion;
    /**
     * Set to WHITE in loadPuzzle and flipped after each move; only White's moves are checked
     * against the entries.
     */
    public PieceColor sideToMove;
    /**
     * Once a wrong White move sets this, no further checks or automatic Black replies happen until
     * loadPuzzle resets it.
     */
    public boolean wrongMoveReported;

    /**
     * Origin square of the move being entered; null means nothing is selected yet.
     */
    public Square selectedSquare;

    /**
     * Returns the first move between the given squares. A null promotion matches any move, so
     * among several promotion choices the first one in the list is returned.
     */
    public static ChessMove findMatchingMove(ArrayList<ChessMove> moves, Square from, Square to, PieceType promotion) {
        ChessMove result;

        result = null;
        for (ChessMove move : moves) {
            boolean isMatch;


            isMatch = move.from.matches(from) && move.to.matches(to) && (promotion == null || promotion == move.promotionPiece);
            if (isMatch) {
                result = move;
                break;
            }
        }

        return result;
    }

    /**
     * A tap on a legal destination plays the move, and a tap on another piece that can move shifts
     * the selection to it. Any exception is printed and the tap is dropped.
     */
    @Override
    public void onBoardTap(int file, int rank) {
        boolean shouldShowPromotion;

        try {
            Square curCell = new Square(file, rank);

            // With only one legal move its origin is selected automatically, so a tap on its
            // destination plays it at once.
            if (legalMoves.size() == 1) {
                selectedSquare = legalMoves.get(0).from;
            }

            // Without a selection, a tap only selects a square that starts some legal move; any
            // other tap is ignored.
            if (selectedSquare == null) {
                // Select cell
                if (legalMoves.stream().anyMatch(x -> x.from.matches(curCell))) {
                    selectedSquare = curCell;
                    updateView(boardView, curCell);
                }

                return;
            }

            ChessMove puzzleMove = findMatchingMove(legalMoves, selectedSquare, curCell, null);

            if (puzzleMove != null) {
                boardView.clearHighlights();

                // The second lookup narrows the match to the chosen promotion piece once one is
                // pending; with none pending it returns the same first match.
                puzzleMove = findMatchingMove(legalMoves, selectedSquare, curCell, pendingPromotion);
                shouldShowPromotion = puzzleMove.promotion && (pendingPromotion == null);

                // The dialog callback stores the choice and calls onBoardTap again with the same
                // file and rank. selectedSquare is still set, so that second pass plays the
                // promotion.
                if (shouldShowPromotion) {
                    Dispatchers.choosePromotion(progress, (BoardGamePuzzleActivity) activity, res -> {
                        pendingPromotion = (PieceType) res;
                        PuzzleBoardPresenter.this.onBoardTap(file, rank);
                    });
                } else {
                    pendingPromotion = null;

                    // All three SAN forms are taken from boardSetup before it is given the
                    // post-move FEN, because the notation depends on the position the move is made
                    // from.
                    String moveSan = puzzleMove.toSan(boardSetup);
                    String moveSanLocalized = puzzleMove.toSan(boardSetup, false);
                    String moveSanShort = puzzleMove.toSan(boardSetup, true);
                    engine.parseMove(moveSan);
                    // Keeps boardSetup in step with the engine, so the next SAN is computed from
                    // the right position.
                    boardSetup.e(engine.toFen());
                    applyMove(puzzleMove);

                    if (sideToMove == PieceColor.WHITE && !wrongMoveReported) {
                        PuzzleEntry puzzle = this.puzzle;
                        // The stored text goes through Utils.removeSuffix with "+" and is then
                        // compared with all three SAN forms; a match with any of them counts.
                        String correctMove = Utils.removeSuffix(puzzle.entries.get(moveIndex).text, "+");
                        if (correctMove.equals(moveSan) || correctMove.equals(moveSanLocalized) || correctMove.equals(moveSanShort)) {
                            // Matching the last entry ends the puzzle and returns before
                            // sideToMove and moveIndex change.
                            if (puzzle.entries.size() - 1 == moveIndex) {
                                onPuzzleSolved();
                                return;
                            }
                        } else {
                            wrongMoveReported = true;
                            DoubleButtonDialog.showTwoButtonDialog(boardView.getContext(), R.string.term_notification_header, R.string.term_composition_incorrect_move, R.string.term_button_refresh, R.string.term_button_cancel, new RetryClickListener(this), null);
                        }
                    }

                    // sideToMove flips and moveIndex advances for every move played, whether
                    // right, wrong or automatic.
                    sideToMove = sideToMove != PieceColor.BLACK ? PieceColor.BLACK : PieceColor.WHITE;
                    moveIndex++;

                    selectedSquare = curCell;
                    legalMoves = engine.getLegalMoves();
                    updateView(boardView, new Square(file, rank));

                    // A right White move is answered with Black's stored reply, played the same way.
                    if (sideToMove == PieceColor.BLACK && !wrongMoveReported && moveIndex < this.puzzle.entries.size()) {
                        String reply = Utils.removeSuffix(this.puzzle.entries.get(moveIndex).text, "+");
                        // Black's reply is played only if one of the legal moves has a SAN form
                        // equal to the stored text; otherwise nothing is played.
                        for (ChessMove move : legalMoves) {
                            if (reply.equals(move.toSan(boardSetup)) || reply.equals(move.toSan(boardSetup, false)) || reply.equals(move.toSan(boardSetup, true))) {
                                selectedSquare = move.from;
                                pendingPromotion = move.promotionPiece;
                                // Re-entering onBoardTap with selectedSquare and pendingPromotion
                                // already set plays the reply without a dialog. In that nested
                                // call sideToMove is BLACK, so no check runs, the side flips back
                                // to WHITE and moveIndex moves past the reply.
                                onBoardTap(move.to.column, move.to.row);
                                break;
                            }
                        }
                    }
                }
            } else if (legalMoves.stream().anyMatch(x -> x.from.matches(curCell))) {
                selectedSquare = curCell;
                updateView(boardView, new Square(file, rank));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the puzzle to its start. puzzle.description is used as the FEN for both boardSetup
     * and engine, play is taken to begin with White at entry 0, and highlights are redrawn with
     * nothing selected. Any exception is printed and swallowed.
     */
    @Override
    public void loadPuzzle() {
        try {
            wrongMoveReported = false;
            moveIndex = 0;
            boardSetup = new BoardPosition(puzzle.description);
            engine = new ChessGame2(puzzle.description);
            sideToMove = PieceColor.WHITE;
            legalMoves = engine.getLegalMoves();
            updateView(boardView, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Built from the puzzle number, the rating in brackets and the term_puzzle_mate_in string with
     * {0} replaced by getMateIn(). A solved puzzle gets the lower-cased solved term in
     * parentheses, and an unlocked one gets a star suffix.
     */
    @Override
    public String getTitle() {
        String result;


        result = puzzle.number + ". [" + puzzle.rating + "] " + progress.context.getString(R.string.term_puzzle_mate_in).replace("{0}", Integer.toString(puzzle.getMateIn()));
        if (puzzle.solved) {
            result = ConfigValidator.newBuilder(result, " (").append(progress.context.getString(R.string.term_composition_solved).toLowerCase()).append(")").toString();
        }
        if (puzzle.unlocked) {
            result = Strings.withSuffix(result, ", ★☆★");
        }

        return result;
    }

    /**
     * Clears every figure slot of the view, indexed [y][x], drops its selection, reloads the
     * puzzle state and then places the pieces from a fresh BoardPosition of the description.
     * RetryClickListener calls this to restart the puzzle.
     */
    @Override
    public void attachBoard(View board) {
        try {
            SkinnedBoardView boardView;


            boardView = (SkinnedBoardView) board;
            this.boardView = boardView;

            int boardWidth = boardView.getXCellCount();
            int boardHeight = boardView.getYCellCount();

            for (int i = 0; i < boardWidth; i++) {
                for (int j = 0; j < boardHeight; j++) {
                    boardView.getFigures()[j][i] = null;
                }
            }
            boardView.selectedFigure = null;

            this.loadPuzzle();

            this.boardView.loadFigures(new BoardPosition(puzzle.description));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null when there is no activity or it has no sound player, so applyMove checks for
     * null before each use.
     */
    public SoundPlayer getSoundPlayer() {
        SoundPlayer result;


        result = null;
        if (activity != null && ((BoardGamePuzzleActivity) activity).soundPlayer != null) {
            result = ((BoardGamePuzzleActivity) activity).soundPlayer;
        }

        return result;
    }

    /**
     * The id is stored and the counters raised only the first time a puzzle is solved, so solving
     * it again adds no score.
     */
    public void onPuzzleSolved() {
        // Mark puzzle as solved
        String puzzleId = Integer.valueOf(puzzle.id).toString();
        List<String> solvedIds = progress.getSolvedPuzzles();
        if (!solvedIds.contains(puzzleId)) {
            solvedIds.add(puzzleId);
            progress.saveSolvedPuzzles();
            // today's solved count and points, shown in the puzzle menu
            progress.preferences.edit().putInt("PuzzleSolvedCountKey", progress.preferences.getInt("PuzzleSolvedCountKey", 0) + 1).putFloat("PuzzleScoreAddedKey", progress.preferences.getFloat("PuzzleScoreAddedKey", 0) + puzzle.rating).commit();
        }
        puzzle.solved = true;

        // Show dialog
        if (activity == null || BaseGameRepository.selectedType == null || progress.getGameTypes().indexOf(BaseGameRepository.selectedType) >= progress.getGameTypes().size() - 1) {
            // The single OK message appears when there is no activity or no selected type, or when
            // that type is last in getGameTypes; otherwise the dialog adds a move-next button.
            // With three types, index 2 gets the message and index 1 gets the two buttons.
            MessageDialog.show(boardView.getContext(), R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_ok);
        } else {
            DoubleButtonDialog.showTwoButtonDialog((BoardGamePuzzleActivity) activity, R.string.term_message_congratulations, R.string.term_composition_you_solve_problem, R.string.term_button_cancel, R.string.term_button_move_next, null, new NextClickListener(this));
        }
    }

    /**
     * Mirrors a move already played on the engine: it plays a sound for the move type, removes a
     * captured piece or shifts the castling rook, then animates the moved piece and replaces it
     * when it promotes.
     */
    public void applyMove(ChessMove move2d) {
        PieceColor pieceColor = null;
        BoardPiece move;


        if (move2d.type == MoveType.BeatMove) {
            try {
                // Sound
                if (getSoundPlayer() != null) {
                    getSoundPlayer().play(0.5f, getSoundPlayer().load(R.raw.sound_break));
                }

                boardView.removeFigure(move2d.captureSquare.column, move2d.captureSquare.row);
            } catch (Exception ex) {
            }
        } else if (move2d.type == MoveType.Enpassant) {
            try {
                // Sound
                if (getSoundPlayer() != null) {
                    getSoundPlayer().play(0.5f, getSoundPlayer().load(R.raw.sound_break));
                }

                // The pawn taken en passant stands on the destination's file and the origin's rank.
                boardView.removeFigure(move2d.captureSquare.column, move2d.captureSquare.row);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (move2d.type == MoveType.Castling) {
            if (getSoundPlayer() != null) {
                getSoundPlayer().play(0.5f, getSoundPlayer().load(R.raw.sound_paper_shift));
            }

            // The rook moves before the king. When the king moves to a higher column, the rook on
            // column 7 lands just left of the king's destination; otherwise the rook on column 0
            // lands just right of it. King 4 to 6 moves the rook from 7 to 5, and king 4 to 2
            // moves it from 0 to 3.
            if (move2d.from.column < move2d.to.column) {
                this.boardView.moveFigure(7, move2d.from.row, move2d.to.column - 1, move2d.to.row, null);
            } else {
                this.boardView.moveFigure(0, move2d.from.row, move2d.to.column + 1, move2d.to.row, null);
            }
        } else {
            if (getSoundPlayer() != null) {
                getSoundPlayer().play(2.0f, getSoundPlayer().load(R.raw.sound_wooden_figure_2));
            }
        }

        if (move2d.promotion) {
            PieceType newPiece = move2d.promotionPiece;

            // boardSetup has already been given the engine's post-move FEN in onBoardTap, so the
            // colour is read at the destination square through boardSetup.c.
            pieceColor = (PieceColor) boardSetup.c(move2d.to).piece.c;
            move = new BoardPiece(pieceColor, 5, newPiece);
        } else {
            move = null;
        }

        // The tc0 carries the view, the destination and the replacement piece into moveFigure;
        // move is null for a move without promotion.
        tc0 moveCallback = new tc0();
        moveCallback.d = this.boardView;
        moveCallback.b = move2d.to;
        moveCallback.c = move;
        boardView.moveFigure(move2d.from.column, move2d.from.row, move2d.to.column, move2d.to.row, moveCallback);


        // Toast
        if (move != null) {
            // A promotion also posts a toast with the term_toast_figure_upgraded text to the
            // view's message queue.
            View toastHost = boardView;
            String text = progress.context.getString(R.string.term_toast_figure_upgraded);


            if (toastHost != null && text != null) {
                toastHost.post(new PostedAction(toastHost, 5, text));
            }
        }
    }

    /**
     * Clears highlights, then marks each legal move's origin as Possible, except for moves from
     * the selected square, whose origin and destination are marked Selected. When there is only
     * one legal move, it is always shown as Selected, even with nothing selected.
     */
    public void updateView(View view, Square selectedSquare) {
        if (view != null) {
            SkinnedBoardView boardView;

            boardView = (SkinnedBoardView) view;
            boardView.clearHighlights();
            for (ChessMove move : legalMoves) {
                if (selectedSquare != null && move.from.matches(selectedSquare)) {
                    boardView.setCellState(selectedSquare, CellState.Selected);
                    boardView.setCellState(move.to, CellState.Selected);
                } else {
                    boardView.setCellState(move.from, CellState.Possible);

                }
            }
            if (legalMoves.size() == 1) {
                boardView.setCellState(legalMoves.get(0).from, CellState.Selected);
                boardView.setCellState(legalMoves.get(0).to, CellState.Selected);
            }
        }
    }
}
