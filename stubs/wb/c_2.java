// Stand-in for FirebaseStorage: bytes are kept by object path on the database stand-in's server (wa.LoopbackServer; see app.callback.d0_2).
package wb;

import android.net.Uri;

import java.util.function.Consumer;

public final class c_2 {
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
		wa.g_2.b().repo.putBytes(object.getPath(), bytes);
	}

	/** The bytes of the object (null for none) go to answer on the main looper. */
	static void get(Uri object, Consumer<byte[]> answer) {
		wa.g_2.b().repo.getBytes(object.getPath(), answer);
	}
}
