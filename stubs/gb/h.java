// Stand-in for the Firebase Realtime Database QueryParams (type only).
package gb;

public final class h {
	public static final h DEFAULT = new h();
}
