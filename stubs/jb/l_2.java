// Stand-in for the Firebase Realtime Database LongNode.
package jb;

public final class l_2 extends k_2 {
	public final Long value;

	public l_2(Long value) {
		this.value = value;
	}

	@Override
	public Object getValue() {
		return value;
	}
}
