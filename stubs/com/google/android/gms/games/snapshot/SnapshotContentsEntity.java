// Stand-in for the Play Games SnapshotContents: the contents in a temporary file, opened for reading and writing.
package com.google.android.gms.games.snapshot;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class SnapshotContentsEntity {
	/** lock of the writes to contents */
	public static final Object c = new Object();

	/** the opened contents */
	public final Contents b;

	public SnapshotContentsEntity(byte[] data) {
		try {
			File file = File.createTempFile("snapshot", null);
			file.deleteOnExit();
			Files.write(file.toPath(), data);
			b = new Contents(file, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] readFully() {
		try {
			return Files.readAllBytes(b.file.toPath());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The file and its descriptor. */
	public static final class Contents {
		public final File file;
		public final ParcelFileDescriptor b;

		public Contents(File file, ParcelFileDescriptor descriptor) {
			this.file = file;
			this.b = descriptor;
		}
	}
}
