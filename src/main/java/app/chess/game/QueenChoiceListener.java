/*
 * Click handler for one button of a promotion dialog: it reports the queen to the shared
 * PromotionChooser, then dismisses the dialog.
 */
package app.chess.game;

import android.view.View;

import app.chess.PieceType;
import app.chess.PromotionChooser;

public final class QueenChoiceListener implements View.OnClickListener {
	public final PromotionChooser chooser;
	public final Dispatchers dialog;

	public QueenChoiceListener(PromotionChooser aChooser,
			Dispatchers aDialog) {

		this.chooser = aChooser;
		dialog = aDialog;
	}

	@Override
	public void onClick(View v) {
		PromotionChooser chooser = this.chooser;
		chooser.choose(PieceType.Queen);
		dialog.dismiss();
	}
}
