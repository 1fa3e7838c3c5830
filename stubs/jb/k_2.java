// Stand-in for the Firebase Realtime Database LeafNode: a value with a priority node (b).
package jb;

import java.util.Collections;
import java.util.Iterator;

public abstract class k_2 implements n_2 {
	/** priority */
	public n_2 b = g_2.f;

	@Override
	public n_2 E(bb.m_2 path) {
		return path.keys.length == 0 ? this : g_2.f;
	}

	@Override
	public n_2 S(bb.m_2 path, n_2 node) {
		return ChildrenNode.update(this, path, 0, node);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean Z() {
		return true;
	}

	@Override
	public n_2 p() {
		return b;
	}

	@Override
	public Iterator<m_2> iterator() {
		return Collections.emptyIterator();
	}
}
