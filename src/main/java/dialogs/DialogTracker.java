package dialogs;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Remembers the dialogs shown through MessageDialog.show so they can be closed when the main
 * screen stops.
 */
public final class DialogTracker {
	private static final ArrayList<WeakReference<Dialog>> dialogs = new ArrayList<>();

	public static void track(Dialog dialog) {
		dialogs.add(new WeakReference<>(dialog));
	}

	public static void dismissAll() {
		for (WeakReference<Dialog> ref : dialogs) {
			Dialog dialog = ref.get();
			if (dialog != null && dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		dialogs.clear();
	}
}
