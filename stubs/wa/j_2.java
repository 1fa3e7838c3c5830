// Stand-in for the Firebase Realtime Database MutableData: root holder (a) and path (b).
package wa;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
	public final k7.m_2 a;
	public final bb.m_2 b;

	public j_2(k7.m_2 holder, bb.m_2 path) {
		this.a = holder;
		this.b = path;
	}

	/** getChildren */
	public Iterable<j_2> a() {
		List<j_2> children = new ArrayList<>();
		for (jb.m_2 child : ((jb.n_2) a.b).E(b)) children.add(new j_2(a, b.child(child.a.b)));
		return children;
	}
}
