/*
 * Wraps an engine Board for a game screen. setPosition loads a FEN, parseMove applies a move
 * written in algebraic notation, getLegalMoves and searchBestMove turn engine move ints into
 * ChessMove objects through decodeMove, and toFen writes the board back out. The extra field holds
 * a tc0 whose b field is a reusable MoveList. getResult writes the result text and reason into
 * that tc0's c and d fields, and getStatus only reads d, so getResult must run first for getStatus
 * to reflect the current position. Engine moves keep the origin square in their low six bits, with
 * flag bits that decodeMove maps to a MoveType.
 */
package app.chess;

import com.google.android.gms.internal.ads.NotationException;
import com.google.android.gms.internal.ads.BoardPiece;
import com.google.android.gms.internal.ads.tc0;
import com.google.android.gms.internal.play_billing.k4_2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Random;

import app.chess.model.GameResult;
import app.chess.model.Square;
import chess.core.MoveType;
import common.TrackEvent;
import notation.MoveEncoder;
import chess.engine.Board;
import chess.engine.EngineException;
import chess.engine.SearchContext;
import chess.engine.Searcher;
import search.MoveList;
import timing.SearchClock;
import elmelio.ui.games.TranspositionTable;

/**
 * Engine wrapper holding the board. It converts engine move ints to ChessMove, parses move
 * notation and writes FEN.
 */
public final class ChessGame2 extends SearchContext {
    /**
     * Shared by every instance; randomizeMoveCount draws from it to pick between two depths at
     * levels 2 and 4.
     */
    public static final Random random = new Random();

    public MoveHistory book;
    /** The engine board, as the game screen names it (same object as board). */
    public Board position;
    /**
     * Static, so all instances share one table; searchBestMove creates it on first use and clears
     * it before each search.
     */
    public static TranspositionTable bookCache;

    /**
     * Order matters: the table and the extra scratch buffer are set up first, then the book
     * database is opened, then setPosition loads the board, and book is built last. Database
     * errors never reach the caller, because the whole block catches Exception.
     */
    public ChessGame2(String fen) throws EngineException {
        this.table = new TranspositionTable(16);
        // The b field of this tc0 holds the MoveList that getResult resets and reuses on every
        // call.
        tc0 moveBuffer = new tc0();
        moveBuffer.b = new MoveList();
        this.extra = moveBuffer;

        // Opening book database; any failure here is ignored
        try {
            // k4_2.b is static, so only an instance that finds it null loads the driver class;
            // later instances go straight to connecting.
            if (k4_2.b == null) {
                k4_2 database = new k4_2();
                String property = System.getProperty("sample.amy.jdbc.driver");
                // The driver class name comes from the system property when it is set, otherwise
                // from the built-in default; a failed Class.forName is ignored and the connection
                // attempt still runs.
                String driverName = property == null ? "org.hsqldb.jdbcDriver" : property;
                try {
                    Class.forName(driverName);
                } catch (Exception ex) {
                }
                k4_2.b = database;
            }
            String property = System.getProperty("sample.amy.jdbc.url");
            // The JDBC URL also comes from a system property, with a file-based default; if
            // getConnection throws, the outer catch skips everything after it, including close.
            Connection connection = DriverManager.getConnection(property == null ? "jdbc:hsqldb:file:Amy-DB" : property);
            // Preparing the SELECT, INSERT and DELETE on T_BOOK works as a probe: if any of them
            // fails with SQLException, the catch creates the table and its HASH index and then
            // prepares the same three statements again.
            try {
                connection.prepareStatement("SELECT MOVE, FREQUENCY FROM T_BOOK WHERE HASH=?");
                connection.prepareStatement("INSERT INTO T_BOOK (HASH, MOVE, FREQUENCY) VALUES (?, ?, ?)");
                connection.prepareStatement("DELETE FROM T_BOOK WHERE HASH=?");
            } catch (SQLException ex) {
                try {
                    Statement statement = connection.createStatement();
                    statement.executeUpdate("CREATE CACHED TABLE T_BOOK (HASH BIGINT,MOVE INTEGER,FREQUENCY INTEGER)");
                    statement.executeUpdate("CREATE INDEX I_BOOK_HASH ON T_BOOK (HASH)");
                    statement.close();
                    connection.prepareStatement("SELECT MOVE, FREQUENCY FROM T_BOOK WHERE HASH=?");
                    connection.prepareStatement("INSERT INTO T_BOOK (HASH, MOVE, FREQUENCY) VALUES (?, ?, ?)");
                    connection.prepareStatement("DELETE FROM T_BOOK WHERE HASH=?");
                } catch (SQLException ex2) {
                }
            }
            // Reached whether or not the table had to be created, because the inner catch swallows
            // any failure while creating it.
            connection.close();
        } catch (Exception ex) {
        }

        // book stays null while setPosition runs and is built only once the position is set.
        book = null;
        this.setPosition(fen);
        book = new MoveHistory(fen);
    }

    /**
     * The origin is move & 63 and the destination comes from MoveEncoder.toSquare. Each square is
     * rebuilt from its file and rank characters and passed to Square.parse. If any step in the try
     * block throws, the method returns null, so callers can receive null entries.
     */
    public static ChessMove decodeMove(int move) {
        int to = MoveEncoder.toSquare(move);
        int from = move & 63;
        ChessMove result = null;
        try {
            Square src = Square.parse(new String(new char[]{MoveEncoder.fileChar(from), MoveEncoder.rankChar(from)}));
            Square dest = Square.parse(new String(new char[]{MoveEncoder.fileChar(to), MoveEncoder.rankChar(to)}));
            // The flags are tested in a fixed order. A move with a 0xc000 bit is Castling even
            // when 0x2000 or 0x200000 is also set, and a move with none of these bits is
            // SimpleMove.
            MoveType type = (move & 0xc000) != 0 ? MoveType.Castling : ((move & 0x2000) != 0 ? MoveType.BeatMove : ((move & 0x200000) != 0 ? MoveType.Enpassant : MoveType.SimpleMove));

            result = new ChessMove(src, dest, type);
        } catch (Exception ex) {
        }

        if (result != null) {
            if (MoveEncoder.isPromotion(move)) {
                result.promotion = true;
                // The promotion piece is found by indexing Board.PIECE_SYMBOLS with
                // MoveEncoder.pieceIndex, passing that symbol to BoardPiece.a and casting its d
                // field to PieceType.
                result.promotionPiece = (PieceType) BoardPiece.a(Board.PIECE_SYMBOLS[MoveEncoder.pieceIndex(move)]).d;
            }
        }

        return result;
    }

    /**
     * Maps a level to a search depth. Level 1 stays 1, 2 gives 1 or 2 at random, 3 gives 2, 4
     * gives 2 or 3, 5 gives 3, and from 6 up the result is the level minus two, so 10 gives 8.
     * Levels of 0 or below come back unchanged.
     */
    public static int randomizeMoveCount(int level) {
        int result = level;

        switch (level) {
            case 2:
                result = random.nextBoolean() ? 1 : 2;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = random.nextBoolean() ? 2 : 3;
                break;
            case 5:
                result = 3;
                break;
            default:
                result = level >= 6 ? level - 2 : level;
                break;
        }

        return result;
    }

    /**
     * Checks end conditions in this order: no legal moves (mate if in check, else stalemate),
     * repetition, the fifty-move rule, then insufficient material. For a finished game it writes
     * the result text to extra.c and the reason to extra.d, then maps extra.c to a GameResult. For
     * an unfinished game it returns Undefined and leaves both fields as they were.
     */
    public GameResult getResult() throws Exception {
        tc0 extra = (tc0) this.extra;
        Board board = this.board;
        MoveList moves = (MoveList) extra.b;
        // Resetting count lets the shared MoveList be reused instead of allocating a new one on
        // each call.
        moves.count = 0;
        board.genLegalMoves(moves);
        if (moves.count == 0) {
            if (board.isInCheck()) {
                // With no legal moves and the side to move in check, that side is mated, so White
                // to move means Black has won.
                if (board.whiteToMove) {
                    extra.c = "0-1";
                    extra.d = "Black mates";
                } else {
                    extra.c = "1-0";
                    extra.d = "White mates";
                }
            } else {
                extra.c = "1/2-1/2";
                extra.d = "Stalemate";
            }
        } else if (board.isRepeated(2)) {
            extra.c = "1/2-1/2";
            extra.d = "Draw by repetition";
        } else {
            boolean draw = false;
            // The rule needs at least 100 undo entries. With undoCount 120 the loop checks entries
            // 119 down to 20; with undoCount 99, startIndex is -1 and no draw is declared.
            int startIndex = board.undoCount - 100;

            if (startIndex >= 0) {
                draw = true;
                for (int i = board.undoCount - 1; i >= startIndex; --i) {
                    Board.UndoInfo undoInfo = board.undoStack.get(i);
                    // Any entry in that window whose move has a bit of 0xfe000 set, or whose
                    // pawnKey differs from the current one, breaks the run and cancels the draw.
                    if ((undoInfo.move & 0xfe000) != 0 || undoInfo.pawnKey != board.pawnKey) {
                        draw = false;
                        break;
                    }
                }
            }
            if (draw) {
                extra.c = "1/2-1/2";
                extra.d = "Draw by fifty move rule";
            } else {
                draw = board.isInsufficientMaterial();
                if (draw) {
                    extra.c = "1/2-1/2";
                    extra.d = "Insufficient material";
                } else {
                    return GameResult.Undefined;
                }
            }
        }

        GameResult result;

        if (extra.c == "1/2-1/2") {
            result = GameResult.Draw;
        } else {
            if (extra.c == "0-1") {
                result = GameResult.BlacksWin;
            } else {
                if (extra.c == "1-0") {
                    result = GameResult.WhitesWin;
                } else {
                    throw new Exception("Invalid result");
                }
            }
        }

        return result;
    }

    /**
     * Writes only the first four FEN fields (placement, side to move, castling rights and
     * en-passant target), with no halfmove or fullmove counters, so the string ends in something
     * like " w KQkq -".
     */
    public String toFen() {
        Board board = this.board;
        int[] pieces = board.squares;
        boolean halfmoveClock = board.whiteToMove;
        // This variable holds board.enPassantSquare, and the one above holds board.whiteToMove. An
        // en-passant value of 0 is written as "-", so only non-zero squares appear as a target.
        int fullmoveNumberX2 = board.enPassantSquare;
        int castlingRights = board.castlingRights;
        // Castling bits 1, 2, 4 and 8 map to K, Q, k and q and are written in that order; when
        // none is set the field is "-".
        boolean wkc = (castlingRights & 1) != 0;
        boolean wqc = (castlingRights & 2) != 0;
        boolean bkc = (castlingRights & 4) != 0;
        boolean bqc = (castlingRights & 8) != 0;
        StringBuilder sb = new StringBuilder(100);

        // Piece placement
        for (int rank = 7; rank >= 0; --rank) {
            // Counts runs of empty squares. A rank whose only piece is on file 4 is written as 4,
            // then the piece letter, then 3.
            int emptyCount = 0;

            for (int file = 0; file < 8; ++file) {
                // The square index is rank * 8 + file, so the outer loop, starting at rank 7,
                // begins with square 56.
                int sq = (rank << 3) + file;
                if (pieces[sq] != 0) {
                    if (emptyCount != 0) {
                        sb.append(emptyCount);
                        emptyCount = 0;
                    }
                    // The sign of a piece value sets its case. The absolute value indexes
                    // PIECE_SYMBOLS, and negative values are lower-cased, so they are written as
                    // Black pieces.
                    int abspc = Math.abs(pieces[sq]);
                    char c = Board.PIECE_SYMBOLS[abspc];

                    if (pieces[sq] < 0) {
                        c = Character.toLowerCase(c);
                    }
                    sb.append(c);
                } else {
                    ++emptyCount;
                }
            }
            if (emptyCount != 0) {
                sb.append(emptyCount);
            }
            sb.append('/');
        }
        // Removes the '/' appended after the last rank, rank 0.
        sb.deleteCharAt(sb.length() - 1);

        // Active color
        if (halfmoveClock) {
            sb.append(" w ");
        } else {
            sb.append(" b ");
        }

        // Castling rights
        boolean hasRights = false;
        if (wkc) {
            sb.append("K");
            hasRights = true;
        }
        if (wqc) {
            sb.append("Q");
            hasRights = true;
        }
        if (bkc) {
            sb.append("k");
            hasRights = true;
        }
        if (bqc) {
            sb.append("q");
            hasRights = true;
        }
        if (!hasRights) {
            sb.append("-");
        }

        // En-passant target square
        if (fullmoveNumberX2 == 0) {
            sb.append(" -");
        } else {
            sb.append(" ")
                    .append(MoveEncoder.fileChar(fullmoveNumberX2))
                    .append(MoveEncoder.rankChar(fullmoveNumberX2));
        }

        return sb.toString();
    }

    /** maxDepth is the player's level through randomizeMoveCount. */
    public ChessMove searchBestMove(int maxDepth) throws EngineException {
        if (bookCache == null)
            bookCache = new TranspositionTable(19);
        // Because the table is cleared before every search, no entries carry over from one call to
        // the next; only the allocation is kept.
        bookCache.clear();

        // The search runs on a new Board parsed from toFen(), not on this.board, so the game
        // position is left unchanged. That FEN carries no move history. The result passes through
        // decodeMove and can be null.
        int computedMove = new Searcher(new Board(toFen()), bookCache, new SearchClock(clock)).findBestMove(maxDepth);

        return ChessGame2.decodeMove(computedMove);
    }

    /** The hint uses the strongest level (randomizeMoveCount(10) = 8). */
    public ChessMove getHint() throws EngineException {
        return searchBestMove(randomizeMoveCount(10));
    }

    public ArrayList<ChessMove> generateMoves() {
        return getLegalMoves();
    }

    /**
     * Uses its own MoveList rather than the shared one in extra, so getResult's buffer is left
     * alone. Each entry is decoded with decodeMove and can be null.
     */
    public ArrayList<ChessMove> getLegalMoves() {
        ArrayList<ChessMove> result = new ArrayList<>();
        MoveList moveList;

        moveList = new MoveList();
        this.board.genLegalMoves(moveList);
        for (int i = 0; i < moveList.count; ++i) {
            result.add(ChessGame2.decodeMove(moveList.entries[i]));
        }

        return result;
    }

    /**
     * Parses algebraic notation, finds the single matching move and plays it on this.board. Each
     * file letter or rank digit shifts the previous one into the origin slot. For "Nbd7", 'b' sets
     * the target file to 1, 'd' moves 1 into the origin file and sets the target file to 3, and
     * '7' sets the target rank to 6. Piece letters must be upper case, because a lower-case 'b' is
     * read as a file.
     */
    public void parseMove(String notation) throws NotationException {
        Board board = this.board;
        StringCharacterIterator it = new StringCharacterIterator(notation);

        // Looping Variables
        int mvdfile = -1;
        int mvdrank = -1;
        int mvtfile = -1;
        int mvtrank = -1;
        // mvprom holds the promotion bits that are compared against move & 0xf0000; mvcastl counts
        // the castling characters.
        int mvprom = 0;
        int mvcastl = 0;
        int moveval = 0;
        int mvptype = 0;

        for (char ch = it.first(); ch != CharacterIterator.DONE; ch = it.next()) {
            switch (ch) {
                case 'K':
                    mvptype = 6;
                    break;
                case 'Q':
                    mvptype = 5;
                    break;
                case 'R':
                    mvptype = 4;
                    break;
                case 'B':
                    mvptype = 3;
                    break;
                case 'N':
                    mvptype = 2;
                    break;
                case 'P':
                    mvptype = 1;
                    break;
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'g':
                case 'h':
                    mvdfile = mvtfile;
                    mvtfile = ch - 'a';
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                    mvdrank = mvtrank;
                    mvtrank = ch - '1';
                    break;
                // Dash, check, mate and capture signs are skipped, so "exd5" and "ed5" parse the
                // same way.
                case '-':
                case '+':
                case '#':
                case 'x':
                    break;
                case '=':
                    // Reads the character after '=' directly, so a trailing '=' yields
                    // CharacterIterator.DONE and throws "Illegal promotion". A promotion written
                    // without '=', as in "e8Q", is read as a queen move to that square.
                    ch = it.next();
                    switch (ch) {
                        case 'N':
                            mvprom = 65536;
                            break;
                        case 'B':
                            mvprom = 131072;
                            break;
                        case 'R':
                            mvprom = 262144;
                            break;
                        case 'Q':
                            mvprom = 524288;
                            break;
                        default:
                            throw new NotationException("Illegal promotion");
                    }
                    break;
                case 'o':
                case 'O':
                case '0':
                    // The letters O and o and the digit 0 all count, and dashes are skipped, so
                    // "O-O" gives 2 and "O-O-O" gives 3.
                    ++mvcastl;
                    break;
                default:
                    throw new NotationException("Illegal character " + ch);
            }
        }

        // Castling
        if (mvcastl != 0) {
            // Any count other than 2 or 3 is rejected; a castle is then matched as a king move.
            if (mvcastl < 2 || mvcastl > 3) {
                throw new NotationException("Illegal castle");
            }
            mvptype = 6;
        }
        // With no piece letter, the move is taken as a pawn move.
        if (mvptype == 0) {
            mvptype = 1;
        }

        // Try all generated moves to find a match
        MoveList moveList = new MoveList();
        int i, cnt;

        // Candidates come from genAllMoves and are filtered further below, where each one is made
        // and tested with isOpponentInCheck.
        board.genAllMoves(moveList);
        cnt = 0;
        for (i = 0; i < moveList.count; ++i) {
            int move = moveList.entries[i];
            int src = move & 0x3f;
            if (board.pieceTypeAt(src) != mvptype) {
                continue;
            }
            if (mvdrank != -1 && (src >> 3) != mvdrank) {
                continue;
            }
            // move & 7 is the origin's file, because the origin sits in the low six bits with its
            // file in the lowest three.
            if (mvdfile != -1 && (move & 7) != mvdfile) {
                continue;
            }
            int dest = MoveEncoder.toSquare(move);
            if (mvtrank != -1 && (dest >> 3) != mvtrank) {
                continue;
            }
            if (mvtfile != -1 && (dest & 7) != mvtfile) {
                continue;
            }
            if (mvprom != 0 && (move & 0xf0000) != mvprom) {
                continue;
            }
            // "O-O" takes only the king-side castling move, "O-O-O" only the queen-side one.
            if (mvcastl != 0 && (move & (mvcastl == 2 ? 0x4000 : 0x8000)) == 0) {
                continue;
            }
            // Castling candidates must also pass isCastlingLegal.
            if ((move & 0xc000) != 0 && !board.isCastlingLegal(move)) {
                continue;
            }

            // We have a candidate ...
            board.makeMove(move);
            // Each candidate is made, tested with isOpponentInCheck and undone before the next
            // one, so the board is back in its original state. Only candidates for which the test
            // is false count.
            boolean nc = board.isOpponentInCheck();
            board.undoMove();

            if (!nc) {
                // A second surviving candidate throws. For example, "Nd7" is rejected as ambiguous
                // when knights on b8 and f6 can both reach d7.
                if (cnt != 0) {
                    throw new NotationException("Ambiguous move");
                }
                moveval = move;
                ++cnt;
            }
        }

        // Execute the matching move, or report an error
        if (cnt == 0) {
            throw new NotationException("No matching move.");
        }
        // This is the only place this.board is changed; every error above throws before any move
        // is kept.
        board.makeMove(moveval);
    }

    /**
     * Replaces board and position with one new Board parsed from fen, and starts a fresh
     * TrackEvent clock with a SearchClock timer over it.
     */
    public void setPosition(String fen) throws EngineException {
        fen.endsWith("1");
        this.board = this.position = new Board(fen);
        this.clock = new TrackEvent();
        this.timer = new SearchClock(this.clock);
    }

    /**
     * Maps the reason text that getResult stored in extra.d to a GameStatus. Any other value,
     * including one never set, gives UNDEFINED, so call getResult first for the current position.
     */
    public GameStatus getStatus() {
        GameStatus result;
        String reason = (String) ((tc0) this.extra).d;

        if (reason == "Black mates") {
            result = GameStatus.BLACK_MATES;
        } else {
            if (reason == "White mates") {
                result = GameStatus.WHITE_MATES;
            } else {
                if (reason == "Stalemate") {
                    result = GameStatus.DRAW_STALEMATE;
                } else {
                    if (reason == "Draw by repetition") {
                        result = GameStatus.DRAW_REPETITION;
                    } else {
                        if (reason == "Draw by fifty move rule") {
                            result = GameStatus.DRAW_FIFTY_MOVES;
                        } else {
                            if (reason == "Insufficient material") {
                                result = GameStatus.DRAW_INSUFFICIENT_MATERIAL;
                            } else {
                                result = GameStatus.UNDEFINED;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
