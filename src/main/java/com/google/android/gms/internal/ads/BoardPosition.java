/*
 * Holds an 8×8 grid of UI cells and converts between the grid and FEN text. Both constructors
 * build the cells once and then load a position through e. e parses the piece placement into a
 * scratch array and copies it into the cells only after every rank has passed its checks. b writes
 * FEN back from the cells, taking the side to move, en passant square and counters from the last
 * loaded string e.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

import app.chess.BoardCell;
import app.chess.PieceColor;
import app.chess.PieceType;
import app.chess.model.Square;

/** UI board position read from FEN: cells indexed [row][column], row 0 = rank 8. */
public final class BoardPosition {
    public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    /**
     * Indexed [row][column] while Square is built as (column, row), so c(Square) swaps the order.
     */
    public final BoardCell[][] c = new BoardCell[8][8];
    /**
     * The same 64 cells in row-major order: row 0 column 0 first, row 7 column 7 last.
     */
    public final ArrayList<BoardCell> d = new ArrayList<>();
    /** The FEN this board was last loaded from. */
    public String e;

    public BoardPosition() {
        createCells();
        try {
            // This constructor declares no checked exception, so a failure is rethrown unchecked.
            e(START_FEN);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** An empty FEN (no saved board yet) is the start position. */
    public BoardPosition(String fen) throws Exception {
        createCells();
        e(fen.isEmpty() ? START_FEN : fen);
    }

    private void createCells() {
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                c[row][column] = new BoardCell(new Square(column, row));
                d.add(c[row][column]);
            }
        }
    }

    /** Loads a FEN position; on a malformed FEN it throws and leaves the board unchanged. */
    public void e(String fen) throws Exception {
        if (fen == null) {
            throw new Exception("No position");
        }
        // Only the first space-separated field, the placement, is parsed here; the other fields
        // survive through e for b to reuse.
        String[] ranks = fen.trim().split(" ")[0].split("/");
        if (ranks.length != 8) {
            throw new Exception("Bad position: " + fen);
        }
        BoardPiece[][] pieces = new BoardPiece[8][8];
        for (int row = 0; row < 8; row++) {
            int column = 0;
            for (char ch : ranks[row].toCharArray()) {
                if (ch >= '1' && ch <= '8') {
                    // A digit skips that many empty squares, e.g. "3p4" puts the pawn at column 3
                    // and ends at column 8.
                    column += ch - '0';
                } else {
                    BoardPiece piece = BoardPiece.a(ch);
                    // Rejects unknown letters and a piece after the rank is full, e.g. "8p"
                    // reaches the p at column 8.
                    if (piece == null || column > 7) {
                        throw new Exception("Bad position: " + fen);
                    }
                    pieces[row][column++] = piece;
                }
            }
            // Each rank must cover exactly eight squares: "7" stops at 7 and "54" overshoots to 9,
            // so both throw.
            if (column != 8) {
                throw new Exception("Bad position: " + fen);
            }
        }
        // Cells are touched only after all ranks validated, which is what keeps the board
        // unchanged on a bad FEN.
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                c[row][column].piece = pieces[row][column];
            }
        }
        e = fen;
    }

    public BoardCell c(Square square) {
        return c[square.row][square.column];
    }

    /** FEN of the cells; side, en passant and counters come from the loaded FEN, castling rights only where king and rook still stand. */
    public String b() {
        // Runs of empty cells become a digit, flushed before the next piece and at the end of each
        // rank.
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < 8; row++) {
            int empty = 0;
            for (int column = 0; column < 8; column++) {
                BoardPiece piece = c[row][column].piece;
                if (piece == null) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    sb.append(empty);
                    empty = 0;
                }
                sb.append(piece.letter());
            }
            if (empty > 0) {
                sb.append(empty);
            }
            if (row < 7) {
                sb.append('/');
            }
        }
        String[] fields = e == null ? new String[0] : e.trim().split(" ");
        // Missing fields fall back to "w", "-", "-", "0" and "1".
        String rights = fields.length > 2 ? fields[2] : "-";
        String castling = "";
        // Row 7 is rank 1 and column 4 the e-file. A loaded "KQkq" loses K once the h1 rook or the
        // e1 king has left its square.
        if (rights.contains("K") && has(7, 4, PieceColor.WHITE, PieceType.King) && has(7, 7, PieceColor.WHITE, PieceType.Rook)) castling += "K";
        if (rights.contains("Q") && has(7, 4, PieceColor.WHITE, PieceType.King) && has(7, 0, PieceColor.WHITE, PieceType.Rook)) castling += "Q";
        if (rights.contains("k") && has(0, 4, PieceColor.BLACK, PieceType.King) && has(0, 7, PieceColor.BLACK, PieceType.Rook)) castling += "k";
        if (rights.contains("q") && has(0, 4, PieceColor.BLACK, PieceType.King) && has(0, 0, PieceColor.BLACK, PieceType.Rook)) castling += "q";
        sb.append(' ').append(fields.length > 1 ? fields[1] : "w");
        sb.append(' ').append(castling.isEmpty() ? "-" : castling);
        sb.append(' ').append(fields.length > 3 ? fields[3] : "-");
        sb.append(' ').append(fields.length > 4 ? fields[4] : "0");
        sb.append(' ').append(fields.length > 5 ? fields[5] : "1");
        return sb.toString();
    }

    private boolean has(int row, int column, PieceColor color, PieceType type) {
        BoardPiece piece = c[row][column].piece;
        return piece != null && piece.c == color && piece.d == type;
    }
}
