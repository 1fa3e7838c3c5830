/*
 * Click handler that closes the puzzles dialog it was built with; the Cancel button of the puzzle
 * list uses it.
 */
package elmelio.ui.games;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final PuzzlesDialog dialog;

    public DismissClickListener(PuzzlesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
