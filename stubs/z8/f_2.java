// Stand-in for a Play Games v2 client wrapper.
package z8;

public final class f_2 {
	public final k_2 a;

	public f_2(k_2 client) {
		this.a = client;
	}
}
