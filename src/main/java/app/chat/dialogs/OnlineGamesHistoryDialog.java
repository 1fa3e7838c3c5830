/*
 * Shows a dialog with one button for each entry of the repository's game history, or a placeholder
 * text when the history is empty. Each button shows the opponent, their ELO, the end time, the
 * duration and a colored summary of the score change, ELO change and outcome, rendered from an
 * HTML string. When review is allowed, the buttons of entries with a saved game open that game
 * through ReviewGameClick. The cancel button closes the dialog.
 */
package app.chat.dialogs;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.o1_2;
import com.my.tracker.obfuscated.ConfigValidator;

import java.util.List;

import tg.MessageDialog;
import app.util.Utils;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.SavedGameInfo;

public final class OnlineGamesHistoryDialog extends MessageDialog {

    public OnlineGamesHistoryDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }

    public static void show(Context context, BaseGameRepository game, boolean allowReview) {
        List<SavedGameInfo> list = game.getGameHistory();

        OnlineGamesHistoryDialog messageDialog = new OnlineGamesHistoryDialog(context, R.layout.online_games_history_dialog, R.drawable.back_toolbar_transparent);
        LinearLayout listLayout = messageDialog.findViewById(R.id.LoadGamePanel);

        TextView entryView = null;

        if (list.size() == 0) {
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(-1, -2);

            TextView rowView = new TextView(context);
            rowView.setLayoutParams(rowLayoutParams);
            rowView.setTextColor(0xff481313);
            rowView.setBackgroundColor(0x22000000);

            int padding = (int) o1_2.j(context, 3);
            rowView.setPadding(padding, padding, padding, padding);
            rowView.setText(R.string.term_choose_game_no_games);

            entryView = rowView;
            listLayout.addView(entryView);
        } else {
            // Walks the list from its last element to its first, so the last entry of
            // getGameHistory becomes the top row.
            int i = list.size() - 1;
            while (i >= 0) {
                SavedGameInfo gameInfo = list.get(i);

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
                button.setPadding(padding, padding, padding, padding);

                String result = "";

                // A score change of zero is left out entirely, together with its trailing
                // separator.
                if (gameInfo.addedScores != 0) {
                    // String.valueOf already puts a minus sign on negative values, so only
                    // positive values get an explicit plus.
                    result = result + (gameInfo.addedScores > 0 ? colorText("+" + gameInfo.addedScores, "#267F00") : colorText(String.valueOf(gameInfo.addedScores), "#EA0000")) + ", ";
                }

                float addedELO = gameInfo.getAddedELO();
                // The ELO change is always shown. Zero counts as not positive and is drawn red as
                // 0.0ELO, while 12.5 becomes a green +12.5ELO.
                result += (addedELO > 0.0f ? colorText("+" + addedELO + "ELO", "#267F00") : colorText(addedELO + "ELO", "#EA0000"));

                // The outcome letter follows the sign of addedWinPoints: positive gives W,
                // negative gives L and zero gives D. For example, score 5, ELO 12.5 and win points
                // 1 give +5, +12.5ELO, W.
                if (gameInfo.addedWinPoints > 0)
                    result += ", W";
                else if (gameInfo.addedWinPoints < 0)
                    result += ", L";
                else
                    result += ", D";

                button.setText(Html.fromHtml(
                        "<b>" + Utils.truncate(gameInfo.PlayerName) + "</b>" +
                                ", ELO: " + gameInfo.getPlayerELO() + "<br>" +
                                gameInfo.getEndTime() + "[" + gameInfo.getDuration() + "]" +
                                ", " + result));

                rowLayout.addView(button);

                // When an entry has no saved game, or when allowReview is false, the button gets
                // no listener and does nothing when tapped.
                if (allowReview && gameInfo.savedGame != null) {
                    button.setOnClickListener(new ReviewGameClick(game, gameInfo, context, messageDialog));
                }
                i--;
            }

        }

        Button cancelButton = messageDialog.findViewById(R.id.dialogButtonCancel);
        cancelButton.setOnClickListener(new HistoryDismissClick(messageDialog));

        messageDialog.show();
    }

    /**
     * Passes the pieces of an inline-styled span around result to joinStrings; the output goes to
     * Html.fromHtml, so color is a hex code such as #267F00.
     */
    public static String colorText(String result, String color) {
        return ConfigValidator.joinStrings("<span style='color:", color, "'>", result, "</span>");
    }
}
