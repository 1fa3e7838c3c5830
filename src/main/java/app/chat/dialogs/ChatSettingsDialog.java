/*
 * Builds and shows the chat settings dialog: the chat black list with removable rows, an add
 * button for the current opponent, an OK button and two checkboxes backed by shared preferences.
 * Rows built here and rows added by BlockPlayerChatClick both come from addPlayerRow, whose
 * buttons remove entries through ChatBlackListRemoveClick. Each checkbox is set from preferences
 * before its listener is attached.
 */
package app.chat.dialogs;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.o1_2;

import java.util.Set;

import app.chess.game.ChessGameHost;
import app.dialogs.OnlineGame;
import tg.MessageDialog;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

public final class ChatSettingsDialog extends MessageDialog {

    public ChatSettingsDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }

    public static void show(Context context, ChessGameHost host, OnlineGame session) {
        ChatSettingsDialog messageDialog = new ChatSettingsDialog(context, R.layout.chat_settings_dialog, R.drawable.back_toolbar_transparent);
        LinearLayout listLayout = messageDialog.findViewById(R.id.listPanel);

        Set<String> list = host.getBlackList();

        // Remains null when the black list has entries; otherwise it holds the placeholder, so
        // BlockPlayerChatClick can remove it when the first name is added.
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

        // session must be an OnlineGame; name is null when there is no opponent.
        String name = ((OnlineGame) session).opponent != null ? ((OnlineGame) session).opponent.name : null;

        Button addBlockButton = messageDialog.findViewById(R.id.btnAdd);

        // When the name is blank, the add button is shown faded and disabled and gets no listener.
        if (Utils.isBlank(name)) {
            addBlockButton.setEnabled(false);
            addBlockButton.setTextColor(0x66481313);
        } else {
            addBlockButton.setOnClickListener(new BlockPlayerChatClick(host, name, entryView, listLayout, context, messageDialog));
        }

        Button okButton = messageDialog.findViewById(R.id.btnOK);
        okButton.setOnClickListener(new DismissListener(messageDialog));

        CheckBox disableChatButton = messageDialog.findViewById(R.id.chDisableChat);
        // The default of true shows the box unchecked when the key is missing, since a checked box
        // means chat is off.
        disableChatButton.setChecked(!host.preferences.getBoolean("IsChatEnabledKey", true));
        // The listeners are attached only after setChecked, so setting the boxes' starting state
        // does not fire them and write the preferences back.
        disableChatButton.setOnCheckedChangeListener(new ChatEnabledCheckListener(host));

        CheckBox dontPlayWithPlayersButton = messageDialog.findViewById(R.id.chDontPlayWithPlayers);
        dontPlayWithPlayersButton.setChecked(host.preferences.getBoolean("ignorePlayersFromBlackList", false));
        // When canFilterOpponents is false the box still shows its stored value but cannot be
        // toggled.
        dontPlayWithPlayersButton.setEnabled(host.canFilterOpponents());
        dontPlayWithPlayersButton.setOnCheckedChangeListener(new IgnoreBlackListCheckListener(host, dontPlayWithPlayersButton));

        messageDialog.show();
    }

    /**
     * Appends one row for pl: a full-width vertical LinearLayout wrapping a left-aligned button
     * with the truncated name. ChatBlackListRemoveClick removes the wrapper, so the whole row
     * disappears once removal is confirmed. BlockPlayerChatClick also calls this method, so added
     * rows match the first ones.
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
        // Vertical padding is four times the side padding; for example, a padding of 6 gives 6 on
        // the left and right and 24 on the top and bottom.
        button.setPadding(padding, padding * 4, padding, padding * 4);

        button.setText(Utils.truncate(pl));

        button.setOnClickListener(new ChatBlackListRemoveClick(context, game, pl, listLayout, rowLayout));

        rowLayout.addView(button);
    }
}
