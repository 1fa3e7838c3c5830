/*
 * Removes a player from the chat black list once the user confirms. Clicking a row's button only
 * opens a confirmation dialog. Its confirm action rewrites the ChatBlackListKey preference set
 * without the name and then removes the row from the panel.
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

public final class ChatBlackListRemoveClick implements View.OnClickListener {

    public final Context context;
    public final BaseGameRepository game;

    public final String playerName;
    public final LinearLayout entryView;
    public final LinearLayout listPanel;

    public ChatBlackListRemoveClick(Context context, BaseGameRepository game, String playerName, LinearLayout listPanel, LinearLayout entryView) {
        this.context = context;
        this.game = game;
        this.playerName = playerName;
        this.listPanel = listPanel;
        this.entryView = entryView;
    }

    public void onClick(View view) {
        View.OnClickListener onClickListener = new View.OnClickListener() {

            public void onClick(View view) {

                // Works on a copy so the set from getBlackList is not changed in place; if the
                // name is already absent the set stays the same, but the row is still removed.
                Set<String> list = new HashSet<>(game.getBlackList());
                list.remove(playerName);
                game.preferences.edit().putStringSet("ChatBlackListKey", list).commit();

                listPanel.removeView(entryView);
            }
        };
        ConfirmDialog.showConfirm(context, R.string.term_button_remove, onClickListener);
    }
}
