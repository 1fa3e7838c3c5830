// Stand-in for the Firebase Realtime Database child-event registration.
package bb;

public final class b_2 {
	public final app.callback.d0_2 a;
	public final Object listener;
	public final gb.i_2 spec;

	public b_2(app.callback.d0_2 repo, Object listener, gb.i_2 spec) {
		this.a = repo;
		this.listener = listener;
		this.spec = spec;
	}
}
