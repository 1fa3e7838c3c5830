// Stand-in for the Firebase Realtime Database DatabaseReference. Types only for now: values are kept per path, transactions do not run.
package wa;

import java.util.UUID;

public class d_2 extends l_2 {
	public d_2(app.callback.d0_2 repo, bb.m_2 path) {
		super(repo, path, gb.h.DEFAULT);
	}

	/** child */
	public d_2 c(String path) {
		return new d_2(a, b.child(path));
	}

	/** push: a child with a new key. */
	public d_2 e() {
		return c(Long.toString(System.currentTimeMillis(), 36) + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
	}

	/** getKey */
	public String d() {
		return b.i() == null ? null : b.i().b;
	}

	/** setValue; null deletes. */
	public void g(Object value) {
		g_2.put(b.toString(), value);
	}

	/** runTransaction */
	public void f(n_2 handler) {
	}
}
