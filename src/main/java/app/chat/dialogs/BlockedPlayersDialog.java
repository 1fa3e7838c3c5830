/*
 * Builds and shows the dialog that lists players in the visible blocked-players set. show fills
 * the list panel with one removable row per name, or with a single placeholder text when the set
 * is empty. It wires the add button to block the current opponent and the OK button to close the
 * dialog. BlockPlayerClick shares addPlayerRow, so rows added later look and behave like the first
 * ones. Each row's button removes its player through RemoveBlockedPlayerClick after confirmation.
 */
package app.chat.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.o1_2;

import java.util.Set;

import app.chess.game.ChessGameHost;
import app.dialogs.OnlineGame;
import app.dialogs.PlayerIdentity;
import tg.MessageDialog;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class BlockedPlayersDialog extends MessageDialog {

    public BlockedPlayersDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }

    public static void show(Context context, ChessGameHost host, OnlineGame session) {
        BlockedPlayersDialog messageDialog = new BlockedPlayersDialog(context, R.layout.blocked_players_dialog, R.drawable.back_toolbar_transparent);
        LinearLayout listLayout = messageDialog.findViewById(R.id.listPanel);

        Set<String> list = host.getVisibleBlockedPlayers();

        // Stays null unless the placeholder is shown; it is passed to BlockPlayerClick so that the
        // first blocked player replaces the placeholder.
        TextView entryView = null;

        if (list.size() == 0) {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);

            TextView rowView = new TextView(context);
            rowView.setLayoutParams(rowLayoutParams);
            rowView.setTextColor(0xff481313);
            rowView.setBackgroundColor(0x22000000);

            int padding = (int) o1_2.j(context, 3);
            rowView.setPadding(padding, padding, padding, padding);
            rowView.setText(R.string.term_message_empty_list);

            entryView = rowView;
            listLayout.addView(entryView);
        } else {
            for (String str : list) {
                addPlayerRow(context, host, listLayout, str);
            }
        }

        Button addBlockButton = messageDialog.findViewById(R.id.btnAdd);

        // session must be an OnlineGame, or this cast throws ClassCastException.
        PlayerIdentity opponent = ((OnlineGame) session).opponent;

        // With no opponent there is nobody to block, so the add button is greyed out and gets no
        // listener.
        if (opponent == null) {
            addBlockButton.setEnabled(false);
            addBlockButton.setTextColor(0x66481313);
        } else {
            String name = opponent.name;

            // An opponent already reported as blocked gets the same disabled button with no
            // listener.
            if (host.isBlocked(name, false)) {
                addBlockButton.setEnabled(false);
                addBlockButton.setTextColor(0x66481313);
            } else {
                addBlockButton.setOnClickListener(new BlockPlayerClick(host, name, session, entryView, listLayout, context, messageDialog, addBlockButton));
            }
        }

        Button okButton = messageDialog.findViewById(R.id.btnOK);
        okButton.setOnClickListener(new DismissClick(messageDialog));

        messageDialog.show();
    }

    /**
     * Appends one row for pl to listLayout: a full-width vertical LinearLayout holding a
     * left-aligned button with the truncated name. RemoveBlockedPlayerClick receives the wrapper
     * rather than the button, so confirming removal takes the whole row out of the panel.
     */
    public static void addPlayerRow(Context context, BaseGameRepository game, LinearLayout listLayout, String pl) {
        LinearLayout rowLayout;
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        rowLayoutParams.setMargins(0, 0, 0, 0);
        rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(rowLayoutParams);
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        listLayout.addView(rowLayout);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(-1, -2);

        buttonLayoutParams.setMargins(4, 4, 4, 2);
        Button button = new Button(context);
        button.setLayoutParams(buttonLayoutParams);
        button.setTextColor(0xff481313);
        button.setGravity(Gravity.LEFT);

        button.setBackgroundResource(R.drawable.menu_dialog_button);

        int padding = (int) o1_2.j(context, 3);
        // Top and bottom padding are four times the side padding, which makes each row taller than
        // the placeholder.
        button.setPadding(padding, padding * 4, padding, padding * 4);

        button.setText(Utils.truncate(pl));

        button.setOnClickListener(new RemoveBlockedPlayerClick(context, game, pl, listLayout, rowLayout));

        rowLayout.addView(button);
    }
}
