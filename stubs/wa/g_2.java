// Stand-in for the Firebase Realtime Database FirebaseDatabase: b() is the app's database; a new one is a second connection (see app.callback.d0_2).
package wa;

import java.util.HashMap;
import java.util.Map;

public final class g_2 {
	private static final g_2 INSTANCE = new g_2();
	private static final Map<String, Object> VALUES = new HashMap<>();

	public final app.callback.d0_2 repo = new app.callback.d0_2();

	/** getInstance */
	public static g_2 b() {
		return INSTANCE;
	}

	/** getReference: the root. */
	public d_2 c() {
		return new d_2(repo, new bb.m_2(""));
	}

	static void put(String path, Object value) {
		synchronized (VALUES) {
			if (value == null) VALUES.remove(path);
			else VALUES.put(path, value);
		}
	}

	/** The value this process last set at a path, or null. */
	public static Object get(String path) {
		synchronized (VALUES) {
			return VALUES.get(path);
		}
	}
}
