// Stand-in for the Firebase Realtime Database server: one tree of values on a loopback port (or in this process), a line protocol of its own.
package wa;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Lines from a client: "L path" listen (answered by "V path json", again after each change under or
 * above path), "U path" stop listening, "S path json" set (null removes), "G id path" read for a
 * transaction and "C id path json" write it if the value is still the one read (answer "R id json":
 * the value to run the transaction on, or "R id ok"). A {".sv":"timestamp"} value becomes the server time.
 * The storage stand-in keeps bytes by path here too: "P path base64" puts, "B id path" gets (answer "Y id base64", "Y id -" for none).
 * Start: java -cp target/classes wa.LoopbackServer PORT
 */
public final class LoopbackServer {
	/** The tree of this process, used when no server address is set. */
	public static final LoopbackServer LOCAL = new LoopbackServer();

	private Object root;
	/** Storage objects by path, Base64. */
	private final Map<String, String> objects = new HashMap<>();
	/** Per client: the paths it listens to and, per transaction id, the value it read. */
	private final Map<Consumer<String>, Map<String, String>> clients = new HashMap<>();
	private ServerSocket socket;

	public static void main(String[] args) throws Exception {
		LoopbackServer server = new LoopbackServer();
		server.start(Integer.parseInt(args[0]));
		System.out.println("Database stand-in on port " + server.port());
		Thread.sleep(Long.MAX_VALUE);
	}

	/** Accepts clients on the loopback address (port 0: a free one) on a daemon thread. */
	public void start(int port) throws Exception {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try {
				while (true) serve(socket.accept());
			} catch (Exception e) {
				// closed
			}
		}, "db-server");
		t.setDaemon(true);
		t.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() throws Exception {
		socket.close();
	}

	private void serve(Socket client) throws Exception {
		PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
		Consumer<String> session = line -> {
			synchronized (out) {
				out.println(line);
			}
		};
		Thread t = new Thread(() -> {
			try {
				for (String line; (line = in.readLine()) != null; ) handle(session, line);
			} catch (Exception e) {
				// the client went away
			}
			synchronized (this) {
				clients.remove(session);
			}
		}, "db-client");
		t.setDaemon(true);
		t.start();
	}

	/** Runs one line of a client; replies go to session. */
	public synchronized void handle(Consumer<String> session, String line) {
		String[] p = line.split(" ", 4);
		Map<String, String> state = clients.computeIfAbsent(session, k -> new HashMap<>());
		switch (p[0]) {
			case "L":
				state.put(p[1], "");
				session.accept("V " + p[1] + " " + encode(get(p[1])));
				break;
			case "U":
				state.remove(p[1]);
				break;
			case "S":
				set(p[1], decode(p[2]));
				break;
			case "G":
			case "C": {
				String id = "#" + p[1], value = encode(get(p[2]));
				if (p[0].equals("C") && value.equals(state.get(id))) {
					state.remove(id);
					set(p[2], decode(p[3]));
					session.accept("R " + p[1] + " ok");
				} else {
					state.put(id, value);
					session.accept("R " + p[1] + " " + value);
				}
				break;
			}
			case "P":
				objects.put(p[1], p[2]);
				break;
			case "B":
				session.accept("Y " + p[1] + " " + objects.getOrDefault(p[2], "-"));
				break;
		}
	}

	private static String[] keys(String path) {
		String p = path.replaceAll("^/+|/+$", "");
		return p.isEmpty() ? new String[0] : p.split("/+");
	}

	/** "/a/b/" for "a/b", "/" for the root: one path lies under another when it starts with it. */
	private static String slashed(String path) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys(path)) sb.append('/').append(key);
		return sb.append('/').toString();
	}

	@SuppressWarnings("unchecked")
	private Object get(String path) {
		Object node = root;
		for (String key : keys(path)) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node;
	}

	private void set(String path, Object value) {
		root = put(root, keys(path), 0, stamp(value));
		for (Map.Entry<Consumer<String>, Map<String, String>> e : clients.entrySet()) {
			for (String p : e.getValue().keySet()) {
				if (p.startsWith("#")) continue;
				String a = slashed(p), b = slashed(path);
				if (a.startsWith(b) || b.startsWith(a)) e.getKey().accept("V " + p + " " + encode(get(p)));
			}
		}
	}

	/** The node with value put at keys[i..]; empty maps go away. */
	@SuppressWarnings("unchecked")
	private static Object put(Object node, String[] keys, int i, Object value) {
		if (i == keys.length) return value;
		Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
		Object child = put(map.get(keys[i]), keys, i + 1, value);
		if (child == null) map.remove(keys[i]);
		else map.put(keys[i], child);
		return map.isEmpty() ? null : map;
	}

	@SuppressWarnings("unchecked")
	private static Object stamp(Object value) {
		if (!(value instanceof Map)) return value;
		Map<String, Object> map = (Map<String, Object>) value;
		if ("timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
		map.replaceAll((k, v) -> stamp(v));
		return map.isEmpty() ? null : map;
	}

	// ---- values as JSON: objects (maps or public fields), strings, whole numbers (Long), other numbers (Double), booleans

	public static String encode(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Double || v instanceof Float) {
			sb.append(((Number) v).doubleValue());
		} else if (v instanceof Number) {
			sb.append(((Number) v).longValue());
		} else if (v instanceof String) {
			sb.append('"');
			for (char c : ((String) v).toCharArray()) {
				if (c == '"' || c == '\\') sb.append('\\').append(c);
				else if (c < ' ') sb.append(String.format("\\u%04x", (int) c));
				else sb.append(c);
			}
			sb.append('"');
		} else {
			Map<String, Object> map = new TreeMap<>();
			if (v instanceof Map) {
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), e.getValue());
			} else {
				for (Field f : v.getClass().getFields()) {
					try {
						if (!Modifier.isStatic(f.getModifiers())) map.put(f.getName(), f.get(v));
					} catch (IllegalAccessException e) {
						throw new RuntimeException(e);
					}
				}
			}
			map.values().removeIf(x -> x == null);
			sb.append('{');
			for (Map.Entry<String, Object> e : map.entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
				write(sb, e.getKey());
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		}
	}

	public static Object decode(String json) {
		int[] at = {0};
		return read(json, at);
	}

	private static Object read(String s, int[] at) {
		char c = s.charAt(at[0]);
		if (c == '{') {
			Map<String, Object> map = new TreeMap<>();
			at[0]++;
			while (s.charAt(at[0]) != '}') {
				if (s.charAt(at[0]) == ',') at[0]++;
				String key = (String) read(s, at);
				at[0]++; // ':'
				Object value = read(s, at);
				if (value != null) map.put(key, value);
			}
			at[0]++;
			return map.isEmpty() ? null : map;
		}
		if (c == '"') {
			StringBuilder sb = new StringBuilder();
			for (at[0]++; (c = s.charAt(at[0]++)) != '"'; ) {
				if (c == '\\') {
					c = s.charAt(at[0]++);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16);
						at[0] += 4;
					}
				}
				sb.append(c);
			}
			return sb.toString();
		}
		int start = at[0];
		while (at[0] < s.length() && ",}".indexOf(s.charAt(at[0])) < 0) at[0]++;
		String word = s.substring(start, at[0]);
		if (word.equals("null")) return null;
		if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
		return word.contains(".") || word.contains("E") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
	}

	/** The children of a value in key order (none for a leaf). */
	@SuppressWarnings("unchecked")
	public static List<Map.Entry<String, Object>> children(Object value) {
		return value instanceof Map ? new ArrayList<>(new TreeMap<>((Map<String, Object>) value).entrySet()) : new ArrayList<>();
	}
}
