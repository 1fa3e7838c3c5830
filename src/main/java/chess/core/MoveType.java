/*
 * Four move kinds as constants, with en passant and castling kept apart from the simple and beat
 * moves.
 */
package chess.core;

public enum MoveType {
    SimpleMove, BeatMove, Enpassant, Castling
}
