// Stand-in for the Firebase Realtime Database Path: slash-separated keys.
package bb;

import jb.ChildKey;

public final class m_2 {
	public final String[] keys;

	public m_2(String path) {
		String p = path == null ? "" : path.replaceAll("^/+|/+$", "");
		this.keys = p.isEmpty() ? new String[0] : p.split("/+");
	}

	public m_2 child(String path) {
		return new m_2(toString() + "/" + path);
	}

	/** The last key, or null at the root. */
	public ChildKey i() {
		return keys.length == 0 ? null : new ChildKey(keys[keys.length - 1]);
	}

	@Override
	public String toString() {
		return "/" + String.join("/", keys);
	}
}
