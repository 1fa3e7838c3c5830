/*
 * Closes the stats dialog, first handing it to the DismissCallback when one was given.
 */
package elmelio.ui.games;

import android.app.Dialog;
import android.view.View;

import core.DismissCallback;

// Notifies the caller, if any, and closes the stats dialog.
public final class StatsCancelListener implements View.OnClickListener {
  public StatsCancelListener(DismissCallback listener, StatsDialog dialog) {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    Dialog dialog = this.dialog;
    DismissCallback listener = this.listener;
    // The listener may be null, since StatsDialog.showStats passes its caller's callback through
    // unchanged. It is told before dismiss() runs.
    if (listener != null) {
      listener.onDismiss(dialog);
    }
    dialog.dismiss();
  }

  public final DismissCallback listener;
  public final StatsDialog dialog;
}
