// Stand-in for the Firebase Realtime Database NamedNode: a key and its node.
package jb;

public final class m_2 {
	public final ChildKey a;
	public final n_2 b;

	public m_2(ChildKey key, n_2 node) {
		this.a = key;
		this.b = node;
	}
}
