// Stand-in for the Play Games Snapshot: a saved game's metadata and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
	private final SnapshotMetadataEntity metadata;
	private final SnapshotContentsEntity contents;

	public Snapshot(String name, byte[] data) {
		this.metadata = new SnapshotMetadataEntity(name);
		this.contents = new SnapshotContentsEntity(data);
	}

	/** getMetadata */
	public SnapshotMetadataEntity Y() {
		return metadata;
	}

	/** getSnapshotContents */
	public SnapshotContentsEntity G0() {
		return contents;
	}
}
