// Stand-in for the Firebase Realtime Database Query: repo, path and params; listeners are registered with the repo.
package wa;

public class l_2 {
	public final app.callback.d0_2 a;
	public final bb.m_2 b;
	public final gb.h c;

	public l_2(app.callback.d0_2 repo, bb.m_2 path, gb.h params) {
		this.a = repo;
		this.b = path;
		this.c = params;
	}

	/** addEventRegistration (an app.callback.x0_2 or bb.b_2) */
	public void a(Object registration) {
		a.add(registration, registration instanceof app.callback.x0_2 ? ((app.callback.x0_2) registration).spec : ((bb.b_2) registration).spec);
	}

	/** removeEventRegistration */
	public void b(Object registration) {
		a.remove(registration, registration instanceof app.callback.x0_2 ? ((app.callback.x0_2) registration).spec : ((bb.b_2) registration).spec);
	}
}
