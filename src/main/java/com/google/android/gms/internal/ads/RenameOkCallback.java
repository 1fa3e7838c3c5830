/*
 * Applies the rename dialog's result to a saved game. It drops the game from its old category
 * list, sets the new title and reindexes the game. It then adds an unseen category, saves games
 * and categories, and shows the cleaned title on the button.
 */
package com.google.android.gms.internal.ads;

import android.widget.Button;

import java.util.List;

import app.titles.TitleUtils;
import core.DismissCallback;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.SavedBoardGame;

/** OK of the rename dialog: data is String[]{title with category, category}. */
public final class RenameOkCallback implements DismissCallback {
    public final SavedBoardGame game;
    public final BaseGameRepository games;
    public final Button button;

    public RenameOkCallback(SavedBoardGame game, BaseGameRepository games, Button button) {
        this.game = game;
        this.games = games;
        this.button = button;
    }

    @Override
    public void onDismiss(Object data) {
        String[] result = (String[]) data;
        String oldCategory = TitleUtils.getCategory(game.Title);
        // The old category is read from the title, so removal must happen before Title is
        // overwritten below.
        if (oldCategory != null && games.gamesByTitle.get(oldCategory) != null) {
            ((List) games.gamesByTitle.get(oldCategory)).remove(game);
        }
        game.Title = result[0];
        games.addToTitleIndex(game);
        String category = result[1];
        // Empty or already known categories are not added.
        if (category != null && category.length() > 0 && !games.getCategories().contains(category)) {
            games.getCategories().add(category);
        }
        games.saveGames();
        games.saveCategories();
        button.setText(TitleUtils.clean(game.Title));
    }
}
