// Stand-in for the Firebase Realtime Database Node.
package jb;

public interface n_2 extends Iterable<m_2> {
	Object getValue();

	/** getChild */
	n_2 E(bb.m_2 path);

	/** updateChild */
	n_2 S(bb.m_2 path, n_2 node);

	boolean isEmpty();

	/** isLeafNode */
	boolean Z();

	/** getPriority */
	n_2 p();
}
