// Stand-in for the Play Games v2 AuthenticationResult.
package e8;

public final class a_2 {
	public static final a_2 b = new a_2(true);
	public static final a_2 c = new a_2(false);

	/** isAuthenticated */
	public final boolean a;

	public a_2(boolean authenticated) {
		this.a = authenticated;
	}
}
