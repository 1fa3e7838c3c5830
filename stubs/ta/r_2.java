// Stand-in for the Firebase Auth anonymous sign-up request.
package ta;

public class r_2 extends h0_2 {
	public final String tenantId;

	public r_2(String tenantId) {
		this.tenantId = tenantId;
	}
}
