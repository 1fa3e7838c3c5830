/*
 * Asks for confirmation and, only if the user picks yes, wipes the repository. Saved games, stats,
 * the title map and the categories are cleared and each part is saved, then the LoadGameDialog
 * closes. Cancel only closes the confirmation.
 */
package app.ui.dialog;

import dialogs.LoadGameDialog;
import android.view.View;

import java.util.ArrayList;

import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class ResetStatsListener implements View.OnClickListener {
    public ResetStatsListener(final LoadGameDialog dialog, final BaseGameRepository games){
        this.dialog=dialog;
        this.games=games;
    }

    private final LoadGameDialog dialog;
    private final BaseGameRepository games;

    @Override
    public final void onClick(View view){
        // The confirmation uses the LoadGameDialog's context. ConfirmDialog dismisses itself
        // before this inner listener runs.
        ConfirmDialog.showConfirm(dialog.getContext(), R.string.term_button_stats_reset, new View.OnClickListener() {
            @Override
            public final void onClick(View view){
                games.getSavedGames().clear();
                games.getStats().clear();
                games.saveStats();
                games.gamesByTitle.clear();
                games.saveGames();

                ((ArrayList<String>)games.getCategories()).clear();
                // The last category is set to null because the category list is now empty.
                games.setLastCategory(null);
                games.saveCategories();

                dialog.dismiss();
            }
        });
    }
}
