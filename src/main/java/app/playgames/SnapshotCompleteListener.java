/*
 * On completion of a snapshot task, success or failure alike, closes the waiting dialog without
 * inspecting the task's result.
 */
package app.playgames;

import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;


import app.ui.dialog.WaitingDialog;

public final class SnapshotCompleteListener implements i9.e_2<Task<SnapshotMetadata>> {
    @Override // tasks.OnCompleteListener
    public final void onComplete(Task<Task<SnapshotMetadata>> task) {
        WaitingDialog.dismissWaiting();
    }
}
