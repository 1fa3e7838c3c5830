/*
 * Checks the chess rules and search limits that ChessGame2 keeps, on fixed FEN positions. The
 * tests cover castling parsed from SAN, a search cut off by its clock, and the fifty-move draw
 * reached by random quiet moves.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.BoardPosition;

import java.util.ArrayList;
import java.util.Random;

import org.junit.Test;

import app.chess.model.GameResult;

/** The rules and engine limits the game on one device rests on. */
public class ChessRulesTest {

    @Test
    public void castlingNotationPicksTheCastlingMove() throws Exception {
        ChessGame2 game = new ChessGame2("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        // White castles short, then black castles long; the expected FEN has no castling rights
        // left, and toFen gives no move counters.
        game.parseMove("O-O");
        game.parseMove("O-O-O");
        assertEquals("2kr3r/8/8/8/8/8/8/R4RK1 w - -", game.toFen());
    }

    @Test
    public void searchStopsAtItsTimeLimit() throws Exception {
        ChessGame2 game = new ChessGame2("r1bqkbnr/pppp1ppp/2n5/4p3/4P3/5N2/PPPP1PPP/RNBQKB1R w KQkq - 2 3");
        // Once the 300 ms clock limit is set, a search asked for 30 must return within 2 seconds.
        game.clock.limit = 300;
        long start = System.currentTimeMillis();
        game.searchBestMove(30);
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    @Test
    public void hundredQuietHalfMovesDrawByTheFiftyMoveRule() throws Exception {
        // Only kings and rooks are on the board and only non-captures are played, so nothing
        // resets the count and the draw falls after the 100th half-move; the seed 1 makes the
        // moves repeatable.
        ChessGame2 game = new ChessGame2("r3k3/8/8/8/8/8/8/4K2R w - - 0 1");
        Random random = new Random(1);
        for (int ply = 1; ply <= 100; ply++) {
            assertEquals(GameResult.Undefined, game.getResult());
            ArrayList<ChessMove> quiet = new ArrayList<>();
            for (ChessMove move : game.getLegalMoves()) if (!move.isCapture()) quiet.add(move);
            ChessMove move = quiet.get(random.nextInt(quiet.size()));
            game.parseMove(move.toSan(new BoardPosition(game.toFen())));
        }
        assertEquals(GameResult.Draw, game.getResult());
        assertEquals(GameStatus.DRAW_FIFTY_MOVES, game.getStatus());
    }
}
