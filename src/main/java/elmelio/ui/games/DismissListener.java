package elmelio.ui.games;

import android.view.View;

// Simple dismiss-only handler for the new game dialog.
public final class DismissListener implements View.OnClickListener {
  public DismissListener(NewGameDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    // Only closes the dialog. Nothing is saved and no callback runs.
    dialog.dismiss();
  }

  public final NewGameDialog dialog;
}
