// Stand-in for the Play Games SnapshotMetadata (type only).
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
