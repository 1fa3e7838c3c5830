/*
 * Shows a game description in a plain Dialog with no title bar, using the game_description_dialog
 * layout. The optional title and the styled text go into its views, and the OK button closes it
 * through DescriptionDismissListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

// Game description dialog.
public final class DescriptionDialog extends Dialog {

    // showDescription(context, title, spanned): creates the game-description dialog, wires its OK button,
    // and shows it.
    public static void showDescription(ChessAppActivity context, String title, Spanned spanned) {
        final DescriptionDialog dialog = new DescriptionDialog(context);
        // The feature must be requested before setContentView, because Android throws once content
        // has been added, so these two calls must keep this order.
        dialog.requestWindowFeature(1); // Window.FEATURE_NO_TITLE

        dialog.setContentView(R.layout.game_description_dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bkg_control_box);

        // With a null title, the title view keeps whatever text the layout gives it.
        if (title != null) {
            final TextView text = dialog.findViewById(R.id.title);
            text.setText(title);
        }

        final TextView description = dialog.findViewById(R.id.description);
        // A Spanned is set directly, so its styling spans stay visible.
        description.setText(spanned);

        final Button button = dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new DescriptionDismissListener(dialog));

        dialog.show();
    }

    public DescriptionDialog(Context context) {
        super(context);
    }
}
