// Stand-in for a mutable holder of the Firebase Realtime Database transaction root node.
package k7;

public final class m_2 {
	public Object b;

	public m_2(Object value) {
		this.b = value;
	}
}
