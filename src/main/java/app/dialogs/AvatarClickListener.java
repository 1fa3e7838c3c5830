/*
 * Closes the personal-info dialog and opens a system chooser that offers any image type, with the
 * pick returned to the game activity's result handling.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;

/** Picks a new avatar image; GameActivity receives it as request 10003. */
public final class AvatarClickListener implements View.OnClickListener {
    public final OnlineGame game;
    public final PersonalInfoDialog dialog;

    public AvatarClickListener(OnlineGame game, PersonalInfoDialog dialog) {
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        dialog.dismiss();
        // The activity's result code must match 10003.
        game.activity.startActivityForResult(Intent.createChooser(intent, null), 10003);
    }
}
