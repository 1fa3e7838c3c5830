// Stand-in for a Firebase Auth backend request: its app and the callback given the signed-in user.
package ta;

public class h0_2 {
	public qa.b_2 app;
	/** callback */
	public Object e;

	public h0_2 b(qa.b_2 app) {
		this.app = app;
		return this;
	}
}
