/*
 * Opens a saved online game for review from the history dialog, then closes that dialog.
 */
package app.chat.dialogs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.SavedGameInfo;

public final class ReviewGameClick implements View.OnClickListener {

    public final Context context;
    public final BaseGameRepository game;
    public final SavedGameInfo gameInfo;
    public final OnlineGamesHistoryDialog dialog;

    public ReviewGameClick(BaseGameRepository game, SavedGameInfo gameInfo, Context context, OnlineGamesHistoryDialog dialog) {
        this.game = game;
        this.gameInfo = gameInfo;
        this.context = context;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // The saved game travels through the repository's currentGame field rather than through
        // the intent, and it is set before the activity is started.
        game.currentGame = gameInfo.savedGame;
        Intent intent = new Intent(context, BoardGameReviewActivity.class);
        int defaultIndex = BoardGameReviewActivity.DEFAULT_INDEX;
        // This flag, set to true, is the only extra the intent carries.
        intent.putExtra("DisableGamesNavigation", true);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
