// Stand-in for the App Set ID service callback binder; no service calls it here.
package appset;

import android.os.Binder;

import tasks.CompletionSource;

public class AppSetCallback extends Binder {
	public final CompletionSource source;

	public AppSetCallback(CompletionSource source) {
		this.source = source;
	}
}
