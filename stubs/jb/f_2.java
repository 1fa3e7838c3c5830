// Stand-in for the Firebase Realtime Database DoubleNode.
package jb;

public final class f_2 extends k_2 {
	public final Double value;

	public f_2(Double value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
