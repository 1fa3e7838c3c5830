// Stand-in for the Play services GoogleApi settings holder.
package games.api;

public final class ApiClient {
	public static final class Options {
		public static final o7.d_2.a_2 NONE = new o7.d_2.a_2();
	}
}
