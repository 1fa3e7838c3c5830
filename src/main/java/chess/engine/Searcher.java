/*
 * Builds a chess search engine around one board and one transposition table, and picks a root move
 * by iterative deepening. The constructor creates and links all components to the same board,
 * evaluator, principal-variation table and history scorer. findBestMove generates the legal root
 * moves. On each iteration it searches the current best move in an aspiration window, then tests
 * every other move on a zero window, and re-searches any move that beats the best score through
 * searchWithWindow. Every makeMove on the shared board is paired with undoMove in a finally block,
 * so the board is restored even when the clock throws SearchAbortedException.
 */
package chess.engine;

import com.google.android.gms.internal.ads.RootMove;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.z1_2;
import com.google.android.gms.internal.play_billing.x5_2;

import app.bitpattern.BasicMatcher;
import app.bitpattern.ExtendedMatcher;
import app.bitpattern.PatternMatcher;
import elmelio.ui.games.TranspositionTable;
import search.MoveList;
import search.MoveSource;
import search.SearchFlags;
import notation.MoveEncoder;
import patterns.CompiledPattern;
import patterns.PatternBuilder;
import ads.runtime.PieceNotationHandler;
import support.CodecUtils;
import timing.SearchAbortedException;
import timing.SearchClock;
import app.view.GameStatusHolder;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Top-level driver: wires up the engine components around a
 * {@link Searcher3} instance and runs the iterative-deepening loop at the
 * root.
 */
public final class Searcher {

    public final Searcher3 search;
    public final Board board;
    public final PvTable principalVariations;
    public int lastScore; // score from the last finished search call
    public final TranspositionTable gameView;
    public final SearchClock clock;

    public final CodecUtils reporter;

    public Searcher(Board board, TranspositionTable gameView, SearchClock clock) {
        this.gameView = gameView;
        this.board = board;
        this.clock = clock;
        // The evaluator must be installed as the board listener here, because the null-window and
        // secondary searches below read it back from board.listener.
        final Evaluator evaluator = new Evaluator(board);
        board.listener = evaluator;
        evaluator.initScores();
        principalVariations = new PvTable();
        principalVariations.entries = new ArrayList<>();
        reporter = new CodecUtils();


        search = new Searcher3();
        search.moveHelper = new helpers.TranspositionTable();
        search.moveHelper.seeEvaluator = new StaticExchangeEvaluator();
        final z1_2 ptable = new z1_2();
        // Only four cells of this 32 by 32 table are filled and the rest stay null; each matcher
        // is stored under both index orders, so [0][5] and [5][0] return the same BasicMatcher.
        final PatternMatcher[][] matchers = new PatternMatcher[32][32];
        ptable.b = matchers;

        final BasicMatcher basicMatcher = new BasicMatcher();
        matchers[0][5] = basicMatcher;
        matchers[5][0] = basicMatcher;

        final ExtendedMatcher strategicMatcher = new ExtendedMatcher();
        matchers[1][5] = strategicMatcher;
        matchers[5][1] = strategicMatcher;

        search.patterns = ptable;

        search.reductions = new int[64];
        search.inCheckFlags = new boolean[64];

        search.board = board;
        search.transpositionTable = gameView;
        search.pvTable = principalVariations;
        search.timeControl = clock;

        search.moveLists = new MoveSource[64];
        search.pvMoveLists = new MoveSource[64];

        search.history = new GameStatusHolder();
        GameStatusHolder scorer = search.history;
        scorer.target = new int[4096];
        MoveSource[] selectors = search.moveLists;

        // Each ply gets its own picker with cleared killers and its own move lists, but all of
        // them share the board, the transposition table and the single history scorer created
        // above.
        for (int i = 63; i >= 0; i--) {
            selectors[i] = new MovePicker2();
            MovePicker2 picker = (MovePicker2) selectors[i];

            picker.killer1 = 0;
            picker.killer1Count = 0;
            picker.killer2 = 0;
            picker.killer2Count = 0;
            picker.counterMove = 0;

            picker.quietMoves = new MoveList();
            picker.moves = new MoveList();
            picker.scores = new MoveList();

            picker.parentPicker = null;

            picker.board = board;
            picker.transTable = gameView;
            picker.sorter = scorer;
            picker.scorer = new StaticExchangeEvaluator();
        }
        // Link each picker to the one two plies earlier.
        for (int i = 2; i < 64; i++) {
            MovePicker2 picker1 = (MovePicker2) selectors[i];
            picker1.parentPicker = (MovePicker2) selectors[i - 2];
        }

        // Evasion move pickers for each ply.
        for (int i = 63; i >= 0; i--) {
            // These are the staged MovePicker instances, which order their last stage through the
            // same history scorer as the regular pickers.
            search.pvMoveLists[i] = new MovePicker(board, gameView, scorer);
        }


        // The scout search starts with a zero node count and builds its own move selectors; it
        // shares only the board, the evaluator and the PV table with the main search.
        final NullWindowSearch scout = new NullWindowSearch();
        scout.nodes = 0;
        scout.board = board;
        scout.evaluator = board.listener;
        scout.pvTable = principalVariations;
        scout.moveLists = new MoveSource[64];
        for (int i = 63; i >= 0; i--) {
            scout.moveLists[i] = new MoveSelector(board);
        }
        search.nullWindowSearch = scout;



        // Secondary search with its own pickers.
        final Searcher2 searcher2 = new Searcher2();
        searcher2.nodeCount = 0;
        searcher2.board = board;
        searcher2.evaluator = board.listener;
        searcher2.heuristics = principalVariations;
        searcher2.transTable = gameView;
        searcher2.plyPickers = new MoveSource[64];
        searcher2.shallowPickers = new MoveSource[2];
        for (int i = 63; i >= 0; i--) {
            searcher2.plyPickers[i] = new MoveSelector(board);
        }
        // Only two of these staged pickers are created, unlike the 64 per-ply pickers above.
        for (int i = 0; i < 2; i++) {
            searcher2.shallowPickers[i] = new MovePicker(board, gameView, scorer);
        }

        final MoveGenerator mq = new MoveGenerator();
        mq.moveBuffer = new MoveList();
        mq.scratchList = new MoveList();
        mq.captureList = new MoveList();
        mq.board = board;
        mq.bookLookup = gameView;
        final q2_2 cache = new q2_2(17);
        cache.c = board;
        mq.transpositionTable = cache;
        mq.moveOrderer = new StaticExchangeEvaluator();
        // reset runs only after every field of the generator has been assigned.
        mq.reset();

        searcher2.rootPicker = mq;

        search.leafSearch = searcher2;

        // The main search is reset only after all of its components are wired in.
        search.reset();

        // sharedPattern is static, so it is built by the first Searcher and reused by later ones.
        // If building throws, it stays null, search.endgameTables gets null, and the next constructor
        // tries again.
        if (sharedPattern == null) {
            try {
                // Build the shared material pattern once.
                final PatternBuilder builder = new PatternBuilder();
                final PieceNotationHandler handler = new PieceNotationHandler();
                // The regex matches a k, a run of q, r, n, b or p letters, a second k and another
                // such run, and captures both runs; for example "kqrkp" gives the groups "qr" and
                // "p".
                handler.matcher = Pattern.compile("k([qrnbp]*)k([qrnbp]*)").matcher("");
                builder.handler = handler;
                builder.data = new x5_2();
                sharedPattern = builder.build();
            } catch (Exception ignored) {
            }
        }
        search.endgameTables = sharedPattern;
    }

    /**
     * Searches a move again with a window just above the given score and,
     * if it fails high there, with the window open upwards.
     */
    public final int searchWithWindow(final int move, final int score,
            final int depth) throws SearchAbortedException {
        // The re-search window is score to score+150 from this side's view; for example, a score
        // of 40 gives the window (40, 190).
        final int bound = 150;

        board.makeMove(move);
        try {
            final int beta = score + bound;

            final Searcher3 search = this.search;
            final int depth0 = depth - 1;
            // The window is negated and swapped because the opponent moves after makeMove; depth
            // drops by one for the move just made.
            final int alpha = -search.search(-beta, -score,
                    depth0, SearchFlags.PV);

            // A fail high at the top of the window triggers a re-search from that score up to
            // 32768. With score 40, a result of 200 is at least 190, so the second search uses the
            // window (200, 32768). Results at or below the lower bound are returned unchanged.
            if (alpha >= beta) {
                return -search.search(-32768, -alpha, depth0, SearchFlags.PV);
            }

            return alpha;
        } finally {
            board.undoMove();
        }
    }

    /**
     * Runs an iterative-deepening search for depths below {@code maxDepth}
     * and returns the best move found.  Returns {@code 0} if no legal move
     * exists.
     */
    public final int findBestMove(final int maxDepth) {
        final int DEPTH_STEP = 1;
        final int DELTA = 1;
        final int bound = 150;

        final MoveList allMoves = new MoveList();
        board.genLegalMoves(allMoves);
        // Resetting lastScore makes the first aspiration window (-33, 33).
        this.lastScore = 0;

        final int move;
        final int moveCount = allMoves.count;
        // With no legal move 0 is returned, and with exactly one move that move is returned;
        // neither case starts the clock or runs a search.
        if (moveCount == 0) {
            move = 0;
        } else if (moveCount == 1) {
            move = allMoves.moves[0];
        } else {
            search.reset();
            gameView.newSearch();
            clock.checkTime = clock.startTime = System.currentTimeMillis();
            clock.currentLimit = clock.limit;

            RootMove[] moveNodes = new RootMove[moveCount];
            for (int i = 0; i < allMoves.count; i++) {
                final RootMove scoredMove = new RootMove();
                scoredMove.a = allMoves.moves[i];
                moveNodes[i] = scoredMove;
            }

            int unusualScore = 0;
            // Depths run from 1 to maxDepth-1. An iteration with depth iter searches the children
            // at depth iter-1, so the first iteration calls search at depth 0.
            for (int iter = 1; iter < maxDepth; iter += DEPTH_STEP) {
                try {
                    // Index 0 always holds the best move so far, because a new best move is
                    // swapped there and the later reordering starts at index 1.
                    final RootMove first = moveNodes[0];
                    int lastBestMove = first.a;
                    int lastBestTenacity;

                    // This snapshot is used to store the nodes spent on the first move this
                    // iteration.
                    final int lastBestNodes = search.getNodeCount();

                    clock.elapsed();
                    MoveEncoder.format(board, lastBestMove);
                    int alpha = lastScore;
                    int beta;
                    after_negamax2:
                    {
                        // Aspiration window around the last score.
                        beta = alpha + 33;
                        alpha -= 33;

                        board.makeMove(lastBestMove);
                        int newScore;
                        try {
                            final Searcher3 search = this.search;
                            final int depth0 = iter - 1;
                            newScore = -search.search(-beta, -alpha, depth0, SearchFlags.PV);
                        } finally {
                            board.undoMove();
                        }
                        lastScore = newScore;

                        // Inside the aspiration window?
                        if (newScore > alpha && newScore < beta) {
                            // A score strictly inside the window is exact, so the fail-low and
                            // fail-high re-searches are skipped.
                            break after_negamax2;
                        }
                        // We fell outside if we're here.

                        if (newScore <= alpha) {
                            // Failed low.
                            reporter.reportFailLow(iter, clock.elapsed(), MoveEncoder.format(board, lastBestMove));

                            // Widen the window and search again.
                            newScore = lastScore;
                            board.makeMove(lastBestMove);

                            // The fail-low re-search first uses the window (score-150, score). For
                            // example, -50 gives (-200, -50). If that result, say -250, is at or
                            // below -200, the next search uses (-32768, -250).
                            beta = newScore - bound;


                            try {
                                newScore = -search.search(-newScore, -beta, iter - 1, SearchFlags.PV);
                                if (newScore <= beta) {
                                    newScore = -search.search(-newScore, 32768, iter - 1, SearchFlags.PV);
                                }
                            } finally {
                                board.undoMove();
                            }

                            lastScore = newScore;

                        } else if (newScore >= beta) {
                            // Failed high.
                            reporter.reportFailHigh(iter, clock.elapsed(), MoveEncoder.format(board, lastBestMove));

                            // On a fail high the move is re-searched from the failed score
                            // upwards, with the same 150 margin as searchWithWindow.
                            lastScore = searchWithWindow(lastBestMove, lastScore, iter);
                        }
                    }

                    principalVariations.setPvMove(0, lastBestMove);

                    String lastBestMoves = principalVariations.pvToString(board);

                    // This value is the second entry of the root PV array, or 0 when the array
                    // holds fewer than two moves.
                    lastBestTenacity = ((int[]) principalVariations.entries.get(0)).length > 1
                            ? ((int[]) principalVariations.entries.get(0))[1]
                            : 0;

                    reporter.reportIteration(iter, clock.elapsed(), lastScore, search.getNodeCount(), lastBestMoves);

                    first.b = search.getNodeCount() - lastBestNodes;

                    // alpha tracks lastScore from here on; both are updated together whenever a
                    // new best move is found.
                    alpha = lastScore;
                    int j = 0;

                    // Search the rest of the moves on a zero window.
                    for (; ++j < moveCount; ) {
                        // Use a zero window around the best score for the rest of the moves.
                        final RootMove newMove = moveNodes[j];
                        final int thisMove = newMove.a;


                        clock.elapsed();
                        MoveEncoder.format(board, thisMove);

                        // Score this move on a zero window.
                        final int nodes = search.getNodeCount();
                        board.makeMove(thisMove);
                        int thisScore;
                        try {
                            // The negated arguments give this side the window (alpha, alpha+1).
                            // For example, with alpha 30, any result of 31 or more proves the move
                            // is better than the current best.
                            thisScore = search.search(-(alpha + DELTA), -alpha,
                                    iter - 1, SearchFlags.NON_PV);
                        } finally {
                            board.undoMove();
                        }
                        thisScore = -thisScore;

                        if (thisScore > lastScore) {
                            // It's a new best move.
                            reporter.reportFailHigh(iter, clock.elapsed(), MoveEncoder.format(board, thisMove));

                            // Put the move at the top of the list.
                            final RootMove swap = moveNodes[0];
                            // The old best move takes slot j, and the loop then moves on to j+1,
                            // so the old best is not searched a second time in this iteration.
                            moveNodes[0] = moveNodes[j];
                            moveNodes[j] = swap;

                            // Search the move again to get the PV.
                            lastScore = searchWithWindow(thisMove, thisScore, iter);
                            lastBestMove = thisMove;

                            principalVariations.setPvMove(0, lastBestMove);

                            lastBestMoves = principalVariations.pvToString(board);

                            lastBestTenacity = (((int[]) principalVariations.entries.get(0)).length > 1)
                                    ? ((int[]) principalVariations.entries.get(0))[1]
                                    : 0;

                            alpha = lastScore;


                            reporter.reportIteration(iter, clock.elapsed(), lastScore, search.getNodeCount(), lastBestMoves);
                        }

                        // Save the node count for sorting purposes.
                        newMove.b = search.getNodeCount() - nodes;

                    }

                    // Order the remaining moves by the nodes they took,
                    // largest first.
                    for (int l = 1; l < moveCount; ) {
                        // A selection sort over slots 1 onward puts the moves in descending node
                        // count. The variable lowest actually tracks the largest count found, and
                        // slot 0 is never moved.
                        final int thisNodes = moveNodes[l].b;
                        int lowest = l;
                        int lowestNodes = thisNodes;
                        for (j = l + 1; j < moveCount; j++) {
                            final int nextNode = moveNodes[j].b;
                            if (nextNode > lowestNodes) {
                                lowest = j;
                                lowestNodes = nextNode;
                            }
                        }
                        // Swap the largest to the front.
                        if (lowest != l) {
                            final RootMove swap = moveNodes[l];
                            moveNodes[l] = moveNodes[lowest];
                            moveNodes[lowest] = swap;
                        }
                        l++;
                    }

                    reporter.reportIteration(iter, clock.elapsed(), lastScore, search.getNodeCount(), lastBestMoves);

                    // A score outside [-32668, 32668] increases a run counter, and any score
                    // inside that range resets it. Three such scores in consecutive iterations
                    // stop the deepening loop.
                    if (lastScore >= -32668 && lastScore <= 32668) {
                        // A normal score resets the count of unusual scores.
                        unusualScore = 0;
                    } else if (++unusualScore == 3) {
                        // Three unusual scores in a row end the search.
                        break;
                    }
                } catch (final SearchAbortedException ignored) {
                    // When the clock aborts the search, the loop ends, and the move in slot 0 from
                    // the work done so far is returned.
                    break;
                }
            }

            final long nps = search.getNodeCount() * 1000L
                    / Math.max(1, clock.elapsed());

            move = moveNodes[0].a;
        }

        return move;
    }

    /**
     * This field is static and therefore shared by every Searcher. It stays null until a
     * constructor builds it without throwing.
     */
    public static CompiledPattern sharedPattern;
}
