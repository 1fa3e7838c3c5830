/*
 * Appends a signed rating change, in ELO, to a dialog's title text when the dialog binds its view.
 */
package app.chess.game;

import android.widget.TextView;

import elmelio.chess.R;
import elmelio.ui.games.DialogHost;
import core.DismissCallback;

public final class EloLabelUpdater implements DismissCallback {
    public final float elo;

    public EloLabelUpdater(float elo) {
        this.elo = elo;
    }

    @Override // core.DismissCallback
    public final void bindView(Object obj) {
        TextView textView = (TextView) ((DialogHost) obj).findViewById(R.id.title);
        StringBuilder builder = new StringBuilder();
        builder.append((Object) textView.getText());
        builder.append(" ");
        // Positive values get a plus sign; for negatives the minus comes from the number itself.
        builder.append(this.elo > 0.0f ? " +" : " ");
        // Truncates toward zero to one decimal: 12.37 becomes 123 and then 12.3, and -4.56 becomes
        // -45 and then -4.5.
        builder.append(((int) (this.elo * 10.0f)) / 10.0f);
        builder.append("ELO");
        textView.setText(builder.toString());
    }
}
