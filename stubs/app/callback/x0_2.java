// Stand-in for the Firebase Realtime Database value-event registration.
package app.callback;

public final class x0_2 {
	public final d0_2 a;
	public final wa.p_2 listener;
	public final gb.i_2 spec;

	public x0_2(d0_2 repo, wa.p_2 listener, gb.i_2 spec) {
		this.a = repo;
		this.listener = listener;
		this.spec = spec;
	}
}
