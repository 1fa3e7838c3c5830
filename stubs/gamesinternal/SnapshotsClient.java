// Stand-in for the Play Games v2 snapshots (saved games) client: what is committed is kept in memory by name and handed back on open.
package gamesinternal;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import api.ClientCall;

public final class SnapshotsClient {
	private static final Map<String, byte[]> SAVED = new HashMap<>();

	public final Object context;

	public SnapshotsClient(Object context) {
		this.context = context;
	}

	/** open(name, createIfNotFound): the snapshot with its contents opened for writing; fails for a missing one unless created. */
	public i9.z_2<DataOrConflict> open(String name, boolean createIfNotFound) {
		i9.z_2<DataOrConflict> task = new i9.z_2<>();
		byte[] data;
		synchronized (SAVED) {
			data = SAVED.get(name);
		}
		if (data == null && !createIfNotFound) task.setException(new IllegalStateException("Snapshot not found: " + name));
		else task.setResult(new DataOrConflict(new Snapshot(name, data != null ? data : new byte[0])));
		return task;
	}

	/** Runs a call (a commit) against this client. */
	public Task<Object> submit(Object call) {
		Task<Object> task = new Task<>();
		((ClientCall) call).accept(this, task);
		return task;
	}

	/** discardAndClose: the snapshot is closed unchanged. */
	public void discardAndClose(Snapshot snapshot) {
		try {
			snapshot.G0().b.b.close();
		} catch (java.io.IOException e) {
			// already closed
		}
	}

	/** Keeps the written contents of the snapshot under its name. */
	public void commit(Snapshot snapshot) {
		byte[] data = snapshot.G0().readFully();
		discardAndClose(snapshot);
		synchronized (SAVED) {
			SAVED.put(snapshot.Y().name, data);
		}
	}

	/** The result of open: the snapshot (conflicts are resolved here). */
	public static final class DataOrConflict {
		private final Snapshot data;

		public DataOrConflict(Snapshot data) {
			this.data = data;
		}

		public Snapshot getData() {
			return data;
		}
	}
}
