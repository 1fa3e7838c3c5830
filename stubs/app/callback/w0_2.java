// Stand-in for a Firebase Realtime Database write-completion record: listener (a) and path (b). Types only for now.
package app.callback;

public final class w0_2 {
	public Object a;
	public Object b;
}
