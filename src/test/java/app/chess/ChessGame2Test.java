/*
 * Checks the move ChessGame2's search picks in positions given as FEN. searchBestMove gets a
 * randomized move count, and the chosen ChessMove is turned into SAN against the current position.
 * It is then played back through parseMove, after which the game's result and status are read.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.BoardPosition;

import org.junit.Test;

import app.chess.model.GameResult;

/** The computer's move, as AiPlayer asks ChessGame2 for it. */
public class ChessGame2Test {

    /**
     * Compares only the from and to squares, so moves that differ in a promotion piece count as
     * the same.
     */
    private static boolean isLegal(ChessGame2 game, ChessMove move) {
        for (ChessMove legal : game.getLegalMoves()) {
            if (legal.from.equals(move.from) && legal.to.equals(move.to)) return true;
        }
        return false;
    }

    @Test
    public void computerFindsMateInOne() throws Exception {
        // Black's own pawns on f7, g7 and h7 shut the king in on g8, so the rook on a1 mates on
        // a8.
        ChessGame2 game = new ChessGame2("6k1/5ppp/8/8/8/8/8/R5K1 w - - 0 1");
        ChessMove move = game.searchBestMove(ChessGame2.randomizeMoveCount(5));

        assertEquals("a1", move.from.toString());
        assertEquals("a8", move.to.toString());
        game.parseMove(move.toSan(new BoardPosition(game.toFen())));
        assertEquals(GameResult.WhitesWin, game.getResult());
        assertEquals(GameStatus.WHITE_MATES, game.getStatus());
    }

    @Test
    public void computerMoveIsLegalForTheSideToMove() throws Exception {
        // The position after 1.e4 e5 2.Bc4 Nc6 3.Qf3, with black to move.
        ChessGame2 game = new ChessGame2("r1bqkbnr/pppp1ppp/2n5/4p3/2B1P3/5Q2/PPPP1PPP/RNB1K1NR b KQkq - 3 3");
        ChessMove move = game.searchBestMove(ChessGame2.randomizeMoveCount(5));

        assertTrue(move + " is not legal", isLegal(game, move));
        // Black must stop Qxf7 mate.
        game.parseMove(move.toSan(new BoardPosition(game.toFen())));
        // White's best reply must leave the game undecided, which only holds if black's move
        // stopped the mate.
        ChessMove reply = game.searchBestMove(ChessGame2.randomizeMoveCount(5));
        game.parseMove(reply.toSan(new BoardPosition(game.toFen())));
        assertEquals(GameResult.Undefined, game.getResult());
    }
}
