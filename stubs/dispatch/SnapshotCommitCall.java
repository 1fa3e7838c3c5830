// Stand-in for the Play Games v2 commit-and-close call of a snapshot.
package dispatch;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChangeEntity;
import com.google.android.gms.tasks.Task;

import api.ClientCall;
import gamesinternal.SnapshotsClient;

public final class SnapshotCommitCall implements ClientCall {
	public final Snapshot snapshot;
	public final SnapshotMetadataChangeEntity change;
	public final boolean discard;

	public SnapshotCommitCall(Snapshot snapshot, SnapshotMetadataChangeEntity change, boolean discard) {
		this.snapshot = snapshot;
		this.change = change;
		this.discard = discard;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void accept(Object client, Object source) {
		if (!discard) {
			((SnapshotsClient) client).commit(snapshot);
			// Only the description is copied, though Play Games also applies played time, progress
			// and cover image.
			snapshot.Y().description = change.description;
		}
		((Task<Object>) source).setResult(snapshot.Y());
	}
}
