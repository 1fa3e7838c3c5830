/*
 * Handles the add button of the chat settings dialog. It tries to put the current opponent on the
 * chat black list. When that succeeds, it drops the empty-list placeholder and appends a row for
 * the player through ChatSettingsDialog.addPlayerRow.
 */
package app.chat.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PlayerChecks;
import elmelio.ui.games.BaseGameRepository;

public final class BlockPlayerChatClick implements View.OnClickListener {

    public final String playerName;
    /**
     * Holds the placeholder row shown when the list was empty, or null when the dialog opened with
     * entries; it is removed before the first real row is added.
     */
    public final TextView entryView;
    public final LinearLayout listPanel;
    public final Context context;
    public final BaseGameRepository game;

    public BlockPlayerChatClick(BaseGameRepository game, String playerName, TextView entryView, LinearLayout listPanel, Context context, ChatSettingsDialog dialog) {
        this.game = game;
        this.playerName = playerName;
        this.entryView = entryView;
        this.listPanel = listPanel;
        this.context = context;
    }

    public void onClick(View view) {
        // A false result leaves the list panel untouched, so no row appears for a name that was
        // not stored.
        if (!PlayerChecks.addToChatBlackList(game, playerName)) {
            return;

        } else {
            if (entryView != null) {
                listPanel.removeView(entryView);
            }

            ChatSettingsDialog.addPlayerRow(context, game, listPanel, playerName);
        }
    }
}
