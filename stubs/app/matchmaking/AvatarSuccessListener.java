// Stand-in for the Firebase Storage download success listener: hands the downloaded bytes to the callback.
package app.matchmaking;

import com.google.android.gms.tasks.OnSuccessListener;

import core.DismissCallback;

public final class AvatarSuccessListener implements OnSuccessListener<Object> {
	public final DismissCallback callback;

	public AvatarSuccessListener(DismissCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object bytes) {
		callback.onResult(bytes);
	}
}
