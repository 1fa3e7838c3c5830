// Stand-in for the Play Games v2 sign-in client: the games client and its wrapper.
package z8;

public final class z_2 {
	public final k_2 a;
	public final f_2 b;

	public z_2(k_2 client, f_2 wrapper) {
		this.a = client;
		this.b = wrapper;
	}
}
