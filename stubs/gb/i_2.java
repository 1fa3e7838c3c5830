// Stand-in for the Firebase Realtime Database QuerySpec: a path with query params.
package gb;

public final class i_2 {
	public final bb.m_2 a;
	public final h b;

	public i_2(bb.m_2 path, h params) {
		this.a = path;
		this.b = params;
	}
}
