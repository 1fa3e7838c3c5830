// Stand-in for the Firebase Storage StorageReference: reads what was uploaded to the storage stand-in.
package wb;

import android.net.Uri;

import app.tasks.PendingTask;

public final class m_2 {
	public final Uri b;
	public final c_2 c;

	public m_2(Uri uri, c_2 storage) {
		this.b = uri;
		this.c = storage;
	}

	public PendingTask<byte[]> getBytes(long maxDownloadSize) {
		PendingTask<byte[]> task = new PendingTask<>();
		c_2.get(b, bytes -> {
			if (bytes == null) task.setException(new Exception("Object does not exist at location."));
			else if (bytes.length > maxDownloadSize) task.setException(new Exception("The maximum allowed buffer size was exceeded."));
			else task.setResult(bytes);
		});
		return task;
	}
}
