// Stand-in for the Firebase Realtime Database ChildrenNode: a node with named children, and the node of any database value.
package jb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChildrenNode implements n_2 {
	/**
	 * Keys sort as plain strings, so "10" precedes "2"; Firebase orders integer keys numerically.
	 */
	private final TreeMap<String, n_2> children;

	private ChildrenNode(TreeMap<String, n_2> children) {
		this.children = children;
	}

	/** The node of a value: maps give children, null the empty node. */
	public static n_2 of(Object value) {
		if (value == null) return g_2.f;
		if (value instanceof Boolean) return new a_2((Boolean) value);
		if (value instanceof String) return new q_2((String) value);
		if (value instanceof Double || value instanceof Float) return new f_2(((Number) value).doubleValue());
		if (value instanceof Number) return new l_2(((Number) value).longValue());
		TreeMap<String, n_2> children = new TreeMap<>();
		// Firebase also turns a List into index-keyed children; here only a Map is read.
		for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
			n_2 child = of(e.getValue());
			if (!child.isEmpty()) children.put(String.valueOf(e.getKey()), child);
		}
		return children.isEmpty() ? g_2.f : new ChildrenNode(children);
	}

	/** updateChild on any node: node at path, the rest kept (a leaf on the way is replaced). */
	static n_2 update(n_2 self, bb.m_2 path, int i, n_2 node) {
		if (i == path.keys.length) return node;
		TreeMap<String, n_2> children = self instanceof ChildrenNode ? new TreeMap<>(((ChildrenNode) self).children) : new TreeMap<>();
		n_2 old = children.containsKey(path.keys[i]) ? children.get(path.keys[i]) : g_2.f;
		n_2 child = update(old, path, i + 1, node);
		if (child.isEmpty()) children.remove(path.keys[i]);
		else children.put(path.keys[i], child);
		return children.isEmpty() ? g_2.f : new ChildrenNode(children);
	}

	@Override
	public Object getValue() {
		// Always a map; Firebase gives a List when keys look like array indices.
		Map<String, Object> map = new HashMap<>();
		for (Map.Entry<String, n_2> e : children.entrySet()) map.put(e.getKey(), e.getValue().getValue());
		return map;
	}

	@Override
	public n_2 E(bb.m_2 path) {
		n_2 node = this;
		for (String key : path.keys) {
			node = node instanceof ChildrenNode && ((ChildrenNode) node).children.containsKey(key) ? ((ChildrenNode) node).children.get(key) : g_2.f;
		}
		return node;
	}

	@Override
	public n_2 S(bb.m_2 path, n_2 node) {
		return update(this, path, 0, node);
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean Z() {
		return false;
	}

	@Override
	public n_2 p() {
		return g_2.f;
	}

	@Override
	public Iterator<m_2> iterator() {
		List<m_2> list = new ArrayList<>();
		for (Map.Entry<String, n_2> e : children.entrySet()) list.add(new m_2(new ChildKey(e.getKey()), e.getValue()));
		return list.iterator();
	}
}
