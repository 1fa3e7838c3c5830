// Stand-in for the Firebase Realtime Database DatabaseError.
package wa;

public final class a_2 {
	public final String a;
	/** message */
	public final String b;

	public a_2(String code, String message) {
		this.a = code;
		this.b = message;
	}

	/** fromStatus */
	public static a_2 b(String status, String reason) {
		return new a_2(status, reason != null ? reason : status);
	}
}
