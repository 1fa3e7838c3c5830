// Stand-in for the Firebase Realtime Database DatabaseReference: child, push, setValue and runTransaction through the repo.
package wa;

import java.util.Random;

public class d_2 extends l_2 {
	private static final Random RANDOM = new Random();
	private static long lastPush;
	private static int pushCount;

	public d_2(app.callback.d0_2 repo, bb.m_2 path) {
		super(repo, path, gb.h.DEFAULT);
	}

	/** child */
	public d_2 c(String path) {
		return new d_2(a, b.child(path));
	}

	/** push: a child with a new key; keys sort in the order they were made. */
	public d_2 e() {
		long now = System.currentTimeMillis();
		synchronized (d_2.class) {
			pushCount = now == lastPush ? pushCount + 1 : 0;
			lastPush = now;
			return c(Long.toString(now, 36) + String.format("%04d%08x", pushCount, RANDOM.nextInt()));
		}
	}

	/** getKey */
	public String d() {
		return b.i() == null ? null : b.i().b;
	}

	/** setValue; null deletes. */
	public void g(Object value) {
		g_2.put(b.toString(), value);
		a.set(b, value);
	}

	/** runTransaction */
	public void f(n_2 handler) {
		a.transact(b, handler);
	}
}
