// Stand-in for the Play Games SnapshotMetadata record.
package com.google.android.gms.games.snapshot;

import android.net.Uri;

public final class SnapshotMetadataEntity implements SnapshotMetadata {
	public final String name;
	public String description;
	/** played time, -1 when unknown */
	public long j = -1;
	/** progress value, -1 when unknown */
	public long n = -1;
	/** cover image */
	public Uri e;

	public SnapshotMetadataEntity(String name) {
		this.name = name;
	}
}
