/*
 * Handles the Reset button of the puzzle list: after the user confirms, it puts the puzzle rating
 * back to 1500, marks every puzzle unsolved, empties the solved and pending lists, saves them, and
 * closes the puzzles dialog.
 */
package elmelio.ui.games;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.dialog.ConfirmDialog;
import elmelio.chess.R;
import puzzles.PuzzleEntry;
import support.CodecUtils;

public final class StatsResetListener2 implements View.OnClickListener {
    public final PuzzlesDialog dialog;
    public final BaseGameRepository owner;

    public StatsResetListener2(PuzzlesDialog dialog, BaseGameRepository owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Use the context from the dialog instance
        ConfirmDialog.showConfirm(dialog.getContext(),
                R.string.term_button_stats_reset, new View.OnClickListener() {

                    @Override
                    public final void onClick(View v) {
                        BaseGameRepository owner = StatsResetListener2.this.owner;
                        owner.prefs.edit().putFloat("PuzleEloKey", 1500.0f).commit();
                        List<PuzzleEntry> types = owner.getGameTypes();
                        for (PuzzleEntry gameType : types) {
                            gameType.solved = false;
                        }
                        // Fresh lists replace the old ones before saving, so saveSolvedPuzzles
                        // writes the empty state.
                        owner.solvedPuzzles = new ArrayList<>();
                        owner.pendingIds = new ArrayList<>();
                        owner.saveSolvedPuzzles();
                        // The emptied pending list is written as hex-serialized data under
                        // FailedPuzzlesKey2; a failure is only printed, leaving the previously
                        // stored value in place.
                        List<Integer> failed = owner.pendingIds;
                        if (failed != null) {
                            try {
                                Serializable object = (Serializable) failed;
                                String data = CodecUtils.serializeHex(object);
                                owner.prefs.edit()
                                        .putString("FailedPuzzlesKey2", data)
                                        .commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Close the parent dialog after the confirmation is handled
                        dialog.dismiss();
                    }
                });
    }
}
