// Stand-in for the Firebase Realtime Database StringNode.
package jb;

public final class q_2 extends k_2 {
	public final String d;

	public q_2(String value) {
		this.d = value;
	}

	@Override
	public Object getValue() {
		return d;
	}
}
