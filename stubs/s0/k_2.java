// Stand-in for the androidx.credentials CredentialProvider.
package s0;

import android.content.Context;
import android.os.CancellationSignal;

import com.google.android.gms.internal.ads.rs0;

import java.util.concurrent.Executor;

/**
 * androidx also declares onCreateCredential and onClearCredential.
 */
public interface k_2 {
	void onGetCredential(Context context, u_2 request, CancellationSignal cancellationSignal, Executor executor, rs0 callback);

	boolean isAvailableOnDevice();
}
