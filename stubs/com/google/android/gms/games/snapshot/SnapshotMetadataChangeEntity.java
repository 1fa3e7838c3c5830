// Stand-in for the Play Games SnapshotMetadataChange: description, played time, cover image and progress.
package com.google.android.gms.games.snapshot;

import android.net.Uri;

public final class SnapshotMetadataChangeEntity {
	public final String description;
	public final Long playedTime;
	public final Object coverImage;
	public final Uri coverImageUri;
	public final Long progress;

	public SnapshotMetadataChangeEntity(String description, Long playedTime, Object coverImage, Uri coverImageUri, Long progress) {
		this.description = description;
		this.playedTime = playedTime;
		this.coverImage = coverImage;
		this.progress = progress;
		this.coverImageUri = coverImageUri;
	}
}
