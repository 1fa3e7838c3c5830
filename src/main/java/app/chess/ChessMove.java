package app.chess;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.BoardPiece;

import app.chess.model.Square;
import chess.core.MoveType;

/** One legal move as the UI sees it. */
public class ChessMove {
    private static final String LETTERS = "KQ RBN";

    public final Square from;
    public final Square to;
    public final MoveType type;
    /** Square of the captured piece: the target, or the passed pawn for en passant. */
    public final Square captureSquare;
    public boolean promotion;
    public PieceType promotionPiece;

    public ChessMove(Square from, Square to, MoveType type) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.captureSquare = type == MoveType.Enpassant ? new Square(to.column, from.row) : to;
    }

    /**
     * Text ChessGame2.parseMove and ParsedMove.parse read back: piece letter (none for pawns),
     * origin, "x" on a capture, target and "=Q" for a promotion, e.g. "Ng1f3", "e5xd6", "e7e8=Q".
     * Castling is written as the king move ("Ke1g1") so it is never ambiguous.
     */
    public String toSan(BoardPosition before) {
        return letter(before) + from + (isCapture() ? "x" : "") + to + promotionText();
    }

    /** Standard short SAN ("Nf3", "exd5", "O-O") or the long form ("Ng1-f3", "e4xd5"). */
    public String toSan(BoardPosition before, boolean shortForm) {
        if (type == MoveType.Castling) {
            return to.column > from.column ? "O-O" : "O-O-O";
        }
        String letter = letter(before);
        if (!shortForm) {
            return letter + from + (isCapture() ? "x" : "-") + to + promotionText();
        }
        if (letter.isEmpty()) {
            return (isCapture() ? (char) ('a' + from.column) + "x" : "") + to + promotionText();
        }
        return letter + disambiguation(before) + (isCapture() ? "x" : "") + to;
    }

    @Override
    public String toString() {
        if (type == MoveType.Castling) {
            return to.column > from.column ? "O-O" : "O-O-O";
        }
        return from + (isCapture() ? "x" : "-") + to + promotionText();
    }

    public boolean isCapture() {
        return type == MoveType.BeatMove || type == MoveType.Enpassant;
    }

    private String promotionText() {
        return promotion && promotionPiece != null ? "=" + LETTERS.charAt(promotionPiece.ordinal()) : "";
    }

    private String letter(BoardPosition before) {
        if (type == MoveType.Castling) {
            return "K";
        }
        BoardPiece piece = before == null ? null : before.c(from).piece;
        return piece == null || piece.d == PieceType.Pawn ? "" : String.valueOf(LETTERS.charAt(piece.d.ordinal()));
    }

    /** File, rank or both of the origin when another piece of the same kind reaches the target too (pins are not looked at). */
    private String disambiguation(BoardPosition board) {
        BoardPiece piece = board.c(from).piece;
        boolean other = false, sameFile = false, sameRow = false;
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                BoardPiece p = board.c[row][column].piece;
                if ((row == from.row && column == from.column) || p == null || p.c != piece.c || p.d != piece.d
                        || !reaches(board, p.d, column, row)) {
                    continue;
                }
                other = true;
                sameFile |= column == from.column;
                sameRow |= row == from.row;
            }
        }
        String file = String.valueOf((char) ('a' + from.column));
        String rank = String.valueOf((char) ('8' - from.row));
        if (!other) {
            return "";
        }
        if (!sameFile) {
            return file;
        }
        return sameRow ? file + rank : rank;
    }

    private boolean reaches(BoardPosition board, PieceType kind, int column, int row) {
        int dc = to.column - column, dr = to.row - row;
        int adc = Math.abs(dc), adr = Math.abs(dr);
        switch (kind) {
            case Knight:
                return adc * adr == 2;
            case King:
                return Math.max(adc, adr) == 1;
            case Bishop:
                return adc == adr && clear(board, column, row);
            case Rook:
                return (adc == 0 || adr == 0) && clear(board, column, row);
            case Queen:
                return (adc == adr || adc == 0 || adr == 0) && clear(board, column, row);
            default:
                return false;
        }
    }

    private boolean clear(BoardPosition board, int column, int row) {
        int stepC = Integer.signum(to.column - column), stepR = Integer.signum(to.row - row);
        for (int c = column + stepC, r = row + stepR; c != to.column || r != to.row; c += stepC, r += stepR) {
            if (board.c[r][c].piece != null) {
                return false;
            }
        }
        return true;
    }
}
