// Stand-in for the androidx.credentials framework provider: not available on this device.
package s0;

import android.content.Context;
import android.os.CancellationSignal;

import com.google.android.gms.internal.ads.rs0;

import java.util.concurrent.Executor;

public final class p_2 implements k_2 {
	public final Object context;

	public p_2(Object context) {
		this.context = context;
	}

	@Override
	public void onGetCredential(Context context, u_2 request, CancellationSignal cancellationSignal, Executor executor, rs0 callback) {
		// Every request fails without asking the system, unlike the framework provider, which
		// queries credentials.
		executor.execute(() -> callback.c(new t0.k_2("No framework credential provider")));
	}

	@Override
	public boolean isAvailableOnDevice() {
		return false;
	}
}
