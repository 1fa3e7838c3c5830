// Stand-in for the Firebase Realtime Database Repo: one connection to the database stand-in (wa.LoopbackServer at the address of the
// system property db.server, host:port; without it the tree of this process), its listeners and transactions, and the storage stand-in's bytes by path.
// Events and downloads reach their listeners on the main looper.
package app.callback;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.s00;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import wa.LoopbackServer;

public final class d0_2 {
	private final Map<String, List<Object>> registrations = new HashMap<>();
	private final Map<String, Object> values = new HashMap<>();
	private final Map<Object, Boolean> primed = new IdentityHashMap<>();
	private final Map<String, Object[]> transactions = new HashMap<>();
	private final Map<String, Consumer<byte[]>> downloads = new HashMap<>();
	private int nextId;
	private String address;
	private Consumer<String> link;
	private Socket socket;

	/** Logs a write completion. */
	public static void c(d0_2 repo, String operation, Object path, wa.a_2 error) {
	}

	/** Calls a write-completion listener. */
	public static void d(d0_2 repo, Object listener, Object path, wa.a_2 error) {
	}

	private void send(String line) {
		link().accept(line);
	}

	/** The link to the server, (re)connected when the address setting is new; a new address starts with no listeners. */
	private synchronized Consumer<String> link() {
		String want = System.getProperty("db.server");
		if (link == null || !Objects.equals(want, address)) {
			close();
			address = want;
			registrations.clear();
			values.clear();
			primed.clear();
			transactions.clear();
			downloads.clear();
			Consumer<String> receive = in -> new Handler(Looper.getMainLooper()).post(() -> receive(in));
			if (want == null || want.isEmpty()) {
				link = out -> LoopbackServer.LOCAL.handle(receive, out);
			} else {
				try {
					int colon = want.lastIndexOf(':');
					Socket s = socket = new Socket(want.substring(0, colon), Integer.parseInt(want.substring(colon + 1)));
					PrintWriter writer = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
					BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
					Thread t = new Thread(() -> {
						try {
							for (String in; (in = reader.readLine()) != null; ) receive.accept(in);
						} catch (Exception e) {
							// closed
						}
					}, "db-link");
					t.setDaemon(true);
					t.start();
					link = writer::println;
				} catch (Exception e) {
					Log.e("Database", "No database at " + want, e);
					link = out -> { };
				}
			}
		}
		return link;
	}

	public synchronized void close() {
		try {
			if (socket != null) socket.close();
		} catch (Exception e) {
			// already closed
		}
		socket = null;
		link = null;
	}

	/** setValue */
	public void set(bb.m_2 path, Object value) {
		send("S " + path + " " + LoopbackServer.encode(value));
	}

	/** runTransaction: the handler runs on the value read; a changed result is written only if nobody wrote in between. */
	public void transact(bb.m_2 path, wa.n_2 handler) {
		String id = Integer.toString(++nextId);
		send("G " + id + " " + path);
		transactions.put(id, new Object[] {path, handler});
	}

	/** Storage stand-in: keeps the bytes at path on the server. */
	public void putBytes(String path, byte[] bytes) {
		send("P " + path + " " + java.util.Base64.getEncoder().encodeToString(bytes));
	}

	/** Storage stand-in: the bytes at path (null for none) go to answer on the main looper. */
	public synchronized void getBytes(String path, Consumer<byte[]> answer) {
		String id = Integer.toString(++nextId);
		send("B " + id + " " + path);
		downloads.put(id, answer);
	}

	/** addEventRegistration: an app.callback.x0_2 (value) or bb.b_2 (children); it first gets the current value. */
	public void add(Object registration, gb.i_2 spec) {
		link();
		String path = spec.a.toString();
		List<Object> list = registrations.get(path);
		if (list == null) {
			registrations.put(path, list = new ArrayList<>());
			send("L " + path);
		} else if (values.containsKey(path)) {
			new Handler(Looper.getMainLooper()).post(() -> {
				if (!primed.containsKey(registration)) fire(registration, path, null, values.get(path));
			});
		}
		list.add(registration);
	}

	/** removeEventRegistration: every registration of the same listener at that path. */
	public void remove(Object registration, gb.i_2 spec) {
		String path = spec.a.toString();
		List<Object> list = registrations.get(path);
		if (list == null) return;
		list.removeIf(r -> listener(r) == listener(registration));
		if (list.isEmpty()) {
			registrations.remove(path);
			values.remove(path);
			send("U " + path);
		}
	}

	private static Object listener(Object registration) {
		return registration instanceof x0_2 ? ((x0_2) registration).listener : ((bb.b_2) registration).listener;
	}

	private void receive(String line) {
		String[] p = line.split(" ", 3);
		if (p[0].equals("V")) {
			List<Object> list = registrations.get(p[1]);
			if (list == null) return;
			Object old = values.get(p[1]), value = LoopbackServer.decode(p[2]);
			values.put(p[1], value);
			for (Object r : new ArrayList<>(list)) fire(r, p[1], old, value);
		} else if (p[0].equals("R")) {
			Object[] tx = transactions.get(p[1]);
			if (tx == null) return;
			wa.n_2 handler = (wa.n_2) tx[1];
			if (!p[2].equals("ok")) {
				Object value = LoopbackServer.decode(p[2]);
				k7.m_2 holder = new k7.m_2(jb.ChildrenNode.of(value));
				wa.o_2 result;
				try {
					result = handler.b(new wa.j_2(holder, new bb.m_2("")));
				} catch (RuntimeException e) {
					// an exception aborts the transaction
					Log.e("Database", "Transaction aborted", e);
					result = new wa.o_2(false, null);
				}
				Object next = result.b != null ? result.b.getValue() : null;
				if (result.a && !Objects.equals(next, value)) {
					send("C " + p[1] + " " + tx[0] + " " + LoopbackServer.encode(next));
					return;
				}
			}
			transactions.remove(p[1]);
			handler.a();
		} else if (p[0].equals("Y")) {
			Consumer<byte[]> answer;
			synchronized (this) {
				answer = downloads.remove(p[1]);
			}
			if (answer != null) answer.accept(p[2].equals("-") ? null : java.util.Base64.getDecoder().decode(p[2]));
		}
	}

	/** Events of one registration: the first time the value or all children, then what changed from old. */
	private void fire(Object r, String path, Object old, Object value) {
		List<Object> list = registrations.get(path);
		if (list == null || !list.contains(r)) return;
		boolean first = primed.put(r, true) == null;
		wa.d_2 ref = new wa.d_2(this, new bb.m_2(path));
		if (r instanceof x0_2) {
			if (first || !Objects.equals(old, value)) ((x0_2) r).listener.c(snapshot(value, ref));
			return;
		}
		wa.ChildEventListener listener = (wa.ChildEventListener) ((bb.b_2) r).listener;
		Map<String, Object> before = new HashMap<>();
		if (!first) for (Map.Entry<String, Object> e : LoopbackServer.children(old)) before.put(e.getKey(), e.getValue());
		for (Map.Entry<String, Object> e : LoopbackServer.children(value)) {
			if (!list.contains(r)) return;
			Object was = before.remove(e.getKey());
			s00 child = snapshot(e.getValue(), ref.c(e.getKey()));
			if (was == null) listener.onChildAdded(child);
			else if (!was.equals(e.getValue())) listener.onChildChanged(child);
		}
		for (Map.Entry<String, Object> e : before.entrySet()) {
			if (list.contains(r)) listener.onChildRemoved(snapshot(e.getValue(), ref.c(e.getKey())));
		}
	}

	private static s00 snapshot(Object value, wa.d_2 ref) {
		return new s00(new jb.i_2(jb.ChildrenNode.of(value)), ref);
	}
}
