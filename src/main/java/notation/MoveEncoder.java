package notation;

import app.chess.PieceColor;
import chess.engine.Board;

/**
 * Engine move int: bits 0-5 from square, 6-11 to square, 0x2000 capture, 0x4000/0x8000 castling
 * king/queen side, 0x10000 knight, 0x20000 bishop, 0x40000 rook, 0x80000 queen promotion,
 * 0x100000 pawn double step, 0x200000 en passant. Squares are rank * 8 + file (a1 = 0).
 */
public final class MoveEncoder {

	public static int encode(int from, int to) {
		return from | (to << 6);
	}

	public static int toSquare(int move) {
		return (move >> 6) & 0x3f;
	}

	public static boolean isPromotion(int move) {
		return (move & 0xf0000) != 0;
	}

	/** Promoted piece type 2..5 (knight..queen), 0 when the move is no promotion. */
	public static int promotionPiece(int move) {
		if ((move & 0x80000) != 0) return 5;
		if ((move & 0x40000) != 0) return 4;
		if ((move & 0x20000) != 0) return 3;
		if ((move & 0x10000) != 0) return 2;
		return 0;
	}

	public static int pieceIndex(int move) {
		return promotionPiece(move);
	}

	public static char fileChar(int square) {
		return (char) ('a' + (square & 7));
	}

	public static char rankChar(int square) {
		return (char) ('1' + (square >> 3));
	}

	/** Long algebraic text of a move in the board's position, e.g. "Ng1-f3", "e7xd8=Q", "O-O". */
	public static String toNotation(Board board, int move) {
		if ((move & 0x4000) != 0) return "O-O";
		if ((move & 0x8000) != 0) return "O-O-O";
		int from = move & 0x3f, to = toSquare(move);
		StringBuilder sb = new StringBuilder(8);
		int piece = board.pieceTypeAt(from);
		if (piece > 1) sb.append(Board.PIECE_SYMBOLS[piece]);
		sb.append(fileChar(from)).append(rankChar(from));
		sb.append((move & 0x202000) != 0 ? 'x' : '-');
		sb.append(fileChar(to)).append(rankChar(to));
		if (isPromotion(move)) sb.append('=').append(Board.PIECE_SYMBOLS[promotionPiece(move)]);
		return sb.toString();
	}

	public static String format(Board board, int move) {
		return toNotation(board, move);
	}

	/** Side to move of a FEN (its second field). */
	public static PieceColor sideToMove(String fen) {
		String[] fields = fen.trim().split("\\s+");
		return fields.length > 1 && fields[1].equals("b") ? PieceColor.BLACK : PieceColor.WHITE;
	}
}
