// Stand-in for the Play services TaskApiCall builder.
package p7;

public final class l_2 {
	public static a_2 a() {
		return new a_2();
	}

	public static final class a_2 {
		/** the remote call */
		public Object a;
		/** auto-resolve missing features */
		public boolean b;
		/** method key */
		public int d;

		public h0_2 a() {
			return new h0_2();
		}
	}
}
