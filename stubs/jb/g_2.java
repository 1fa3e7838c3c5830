// Stand-in for the Firebase Realtime Database EmptyNode.
package jb;

import java.util.Collections;
import java.util.Iterator;

public final class g_2 implements n_2 {
	public static final g_2 f = new g_2();

	@Override
	public Object getValue() {
		return null;
	}

	@Override
	public n_2 E(bb.m_2 path) {
		return this;
	}

	@Override
	public n_2 S(bb.m_2 path, n_2 node) {
		return ChildrenNode.update(this, path, 0, node);
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public boolean Z() {
		return false;
	}

	@Override
	public n_2 p() {
		return this;
	}

	@Override
	public Iterator<m_2> iterator() {
		return Collections.emptyIterator();
	}
}
