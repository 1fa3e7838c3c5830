// Stand-in for the androidx.credentials CredentialManager: one local provider that signs in the device's local account.
package s0;

import android.content.Context;
import android.os.CancellationSignal;

import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.internal.ads.rs0;

import java.util.concurrent.Executor;

public final class l_2 {
	public final Context a;

	public l_2(Context context) {
		this.a = context;
	}

	/** The provider; gives the callback the local account's id token (a String), which FirebaseAuth.c accepts as a credential. */
	public k_2 a() {
		return new k_2() {
			@Override
			public void onGetCredential(Context context, u_2 request, CancellationSignal cancellationSignal, Executor executor, rs0 callback) {
				if (cancellationSignal != null && cancellationSignal.isCanceled()) return;
				executor.execute(() -> callback.d(PlayerEntity.LOCAL.id));
			}

			@Override
			public boolean isAvailableOnDevice() {
				return true;
			}
		};
	}
}
