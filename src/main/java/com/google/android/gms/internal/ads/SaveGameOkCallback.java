/*
 * Stores a new game from the save dialog. It sets the title, puts the game first in the host's
 * saved list and indexes it. It then registers and remembers a non-empty category and persists
 * games and categories.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

import app.chess.game.ChessGameHost;
import core.DismissCallback;
import elmelio.chess.ChessAppActivity;
import elmelio.ui.games.SavedBoardGame;

/** OK of the save-game dialog: data is String[]{title with category, category}. */
public final class SaveGameOkCallback implements DismissCallback {
    public final SavedBoardGame game;
    public final ChessGameHost host;
    public final ChessAppActivity activity;

    public SaveGameOkCallback(SavedBoardGame game, ChessGameHost host, ChessAppActivity activity) {
        this.game = game;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onDismiss(Object data) {
        String[] result = (String[]) data;
        game.Title = result[0];
        host.getSavedGames().add(0, game);
        host.addToTitleIndex(game);
        String category = result[1];
        // A null or empty category leaves the category list and last category untouched. A known
        // one is set as last without being added again.
        if (category != null && category.length() > 0) {
            List<String> categories = host.getCategories();
            if (!categories.contains(category)) {
                categories.add(category);
            }
            host.setLastCategory(category);
        }
        host.saveGames();
        host.saveCategories();
    }
}
