/*
 * The two sides of a chess game.
 */
package app.chess;

public enum PieceColor {
    WHITE, BLACK
}
