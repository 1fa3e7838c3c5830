// Stand-in for the Firebase Realtime Database IndexedNode.
package jb;

public final class i_2 {
	public final n_2 b;

	public i_2(n_2 node) {
		this.b = node;
	}
}
