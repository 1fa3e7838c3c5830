// Stand-in for the Firebase Realtime Database ChildKey: one key of a path.
package jb;

public final class ChildKey {
	public final String b;

	public ChildKey(String key) {
		this.b = key;
	}
}
