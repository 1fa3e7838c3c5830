/*
 * Handles the add button of the blocked-players dialog. It stores the opponent's name in the
 * visible blocked-players preference set, reports the block to the online session, updates the
 * list panel and disables the button. The name is added to a copy of the current set, and the
 * whole set is written back with commit.
 */
package app.chat.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import app.dialogs.OnlineGame;
import elmelio.ui.games.BaseGameRepository;

public final class BlockPlayerClick implements View.OnClickListener {

    /**
     * Holds the empty-list placeholder, or null when the list already had rows; the new row
     * replaces it.
     */
    public final TextView entryView;
    public final String playerName;
    public final BaseGameRepository game;
    public final LinearLayout listPanel;
    public final OnlineGame session;
    public final Context context;

    public final Button blockButton;

    public BlockPlayerClick(BaseGameRepository game, String playerName, OnlineGame session, TextView entryView, LinearLayout listPanel, Context context, BlockedPlayersDialog dialog, Button blockButton) {
        this.game = game;
        this.playerName = playerName;
        this.session = session;
        this.entryView = entryView;
        this.listPanel = listPanel;
        this.context = context;
        this.blockButton = blockButton;
    }

    public void onClick(View view) {
        BaseGameRepository game = this.game;
        String pl = this.playerName;

        // Copying leaves the set returned by getVisibleBlockedPlayers unmodified, and the HashSet
        // turns adding a name that is already present into a no-op.
        Set<String> list = new HashSet<>(game.getVisibleBlockedPlayers());
        list.add(pl);
        game.preferences.edit().putStringSet("VisibleBlockedPlayersListKey", list).commit();

        session.sendReport(3);
        session.setRoomCode("Block");
        LinearLayout listPanel = this.listPanel;

        if (entryView != null)
            listPanel.removeView(entryView);

        BlockedPlayersDialog.addPlayerRow(context, game, listPanel, pl);

        // Disabling the button stops the same opponent from being added again while this dialog is
        // open; alpha 0x66 fades the text color used on enabled rows.
        blockButton.setEnabled(false);
        blockButton.setTextColor(0x66481313);
    }
}
