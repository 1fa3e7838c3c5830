/*
 * Told which side the player picked when starting a new game from the dialog.
 */
package elmelio.ui.games;

import app.chess.PieceColor;

public interface OnColorSelectedListener {

	void onColorChosen(
			final PieceColor color);

}
