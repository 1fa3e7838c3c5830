// Stand-in for the Play services ApiException: a failure with a Status (b, also read as status).
package o7;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
	public final Status b;
	public final Status status;

	public b_2(Status status) {
		super(status.b + ": " + status.c);
		this.b = status;
		this.status = status;
	}
}
