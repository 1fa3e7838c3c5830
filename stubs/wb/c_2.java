// Stand-in for FirebaseStorage: bytes are kept in memory by object path. Types only for now: no network.
package wb;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class c_2 {
	private static final Map<String, byte[]> OBJECTS = new HashMap<>();

	/** app */
	public final qa.b_2 a;
	/** auth provider */
	public final sb.a_2<ua.b_2> b;
	public final Uri root;

	public c_2(Uri root, qa.b_2 app, sb.a_2<ua.b_2> auth) {
		this.root = root;
		this.a = app;
		this.b = auth;
	}

	/** getInstance for a bucket; a null bucket is the local one. */
	public static c_2 a(Uri bucket, qa.b_2 app) {
		return new c_2(bucket != null ? bucket : Uri.parse("gs://local"), app, null);
	}

	/** getReference(path) */
	public m_2 b(String path) {
		return new m_2(root.buildUpon().appendEncodedPath(path.replaceAll("^/+", "")).build(), this);
	}

	public m_2 child(String path) {
		return b(path);
	}

	static void put(Uri object, byte[] bytes) {
		synchronized (OBJECTS) {
			OBJECTS.put(object.toString(), bytes);
		}
	}

	static byte[] get(Uri object) {
		synchronized (OBJECTS) {
			return OBJECTS.get(object.toString());
		}
	}
}
