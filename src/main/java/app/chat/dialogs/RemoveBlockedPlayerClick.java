/*
 * Removes a player from the visible blocked-players list after confirmation. Clicking a row's
 * button only opens the confirm dialog. The confirm action rewrites VisibleBlockedPlayersListKey
 * without the name, commits it, and then removes that row's wrapper layout from the list panel.
 */
package app.chat.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

import app.ui.dialog.ConfirmDialog;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class RemoveBlockedPlayerClick implements View.OnClickListener {

    public final String playerName;
    public final LinearLayout entryView;
    public final LinearLayout listPanel;
    public final Context context;
    public final BaseGameRepository game;

    public RemoveBlockedPlayerClick(Context context, BaseGameRepository game, String playerName, LinearLayout listPanel, LinearLayout entryView) {
        this.context = context;
        this.game = game;
        this.playerName = playerName;
        this.listPanel = listPanel;
        this.entryView = entryView;
    }

    public void onClick(View view) {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            public void onClick(View view) {
                BaseGameRepository game = RemoveBlockedPlayerClick.this.game;
                String pl = RemoveBlockedPlayerClick.this.playerName;

                // Edits a copy so the set returned by getVisibleBlockedPlayers is not changed in
                // place.
                Set<String> list = new HashSet<>(game.getVisibleBlockedPlayers());
                list.remove(pl);
                game.preferences.edit().putStringSet("VisibleBlockedPlayersListKey", list).commit();

                // The row is removed even if the name was no longer in the stored set.
                RemoveBlockedPlayerClick.this.listPanel.removeView(RemoveBlockedPlayerClick.this.entryView);
            }
        };

        ConfirmDialog.showConfirm(context, R.string.term_button_remove, onClickListener);
    }
}
