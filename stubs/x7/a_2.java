// Stand-in for the Play Games v2 "load current player" call.
package x7;

import com.google.android.gms.tasks.Task;

import api.ClientCall;

public final class a_2 {
	@SuppressWarnings("unchecked")
	public static final ClientCall f = (client, source) -> ((Task<Object>) source).setResult(((z8.k_2) client).player());
}
