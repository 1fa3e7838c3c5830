/*
 * Receives the side, the single-player choice and whether White begins.
 */
package app.callback;

import app.chess.PieceColor;

public interface StartCallback {
	void startGame(PieceColor color, boolean singlePlayer, boolean beginWhites);
}
