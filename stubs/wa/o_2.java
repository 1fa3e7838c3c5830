// Stand-in for the Firebase Realtime Database Transaction.Result.
package wa;

public final class o_2 {
	public final boolean a;
	public final jb.n_2 b;

	public o_2(boolean success, jb.n_2 node) {
		this.a = success;
		this.b = node;
	}
}
