// Stand-in for the Firebase Storage UploadTask: the bytes go to the storage stand-in (wb.c_2).
package wb;

import com.google.android.gms.tasks.OnSuccessListener;

import app.tasks.PendingTask;

public final class c0_2 extends PendingTask<c0_2.b_2> {
	public final m_2 reference;
	public final byte[] bytes;
	/** success listeners */
	public final Listeners b = new Listeners();
	private int state = 1;

	public c0_2(m_2 reference, byte[] bytes) {
		this.reference = reference;
		this.bytes = bytes;
	}

	/** tryChangeState: true when the task moved to the new state. */
	public synchronized boolean z(int newState) {
		if (state != 1 || newState != 2) return false;
		state = newState;
		return true;
	}

	/** schedule */
	public void C() {
		y_2.a.execute(() -> {
			c_2.put(reference.b, bytes);
			setResult(new b_2(reference, bytes.length));
		});
	}

	/** TaskSnapshot */
	public static final class b_2 {
		public final m_2 reference;
		public final long bytesTransferred;

		public b_2(m_2 reference, long bytesTransferred) {
			this.reference = reference;
			this.bytesTransferred = bytesTransferred;
		}
	}

	public final class Listeners {
		/** adds a success listener (the second argument is an activity or executor scope; none is used) */
		public void a(OnSuccessListener<? super b_2> listener, Object scope) {
			addSuccessListener(Runnable::run, listener);
		}
	}
}
