package app.chess;

/** Order matters: ChessGame switches on ordinals 2, 3 and 4. */
public enum GameStatus {
    WHITE_MATES, BLACK_MATES, DRAW_STALEMATE, DRAW_REPETITION, DRAW_FIFTY_MOVES, DRAW_INSUFFICIENT_MATERIAL, UNDEFINED
}
