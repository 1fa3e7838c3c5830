// Stand-in for the Firebase Realtime Database BooleanNode.
package jb;

public final class a_2 extends k_2 {
	public final Boolean value;

	public a_2(Boolean value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
