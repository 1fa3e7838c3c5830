// Stand-in for an androidx API-level helper: sets a progress bar's progress with animation.
package androidx.emoji2.text;

import android.widget.ProgressBar;

public final class u_2 {
	public static void h(ProgressBar bar, int progress) {
		bar.setProgress(progress, true);
	}
}
