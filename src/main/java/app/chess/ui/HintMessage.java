/*
 * Shows an alert with a message and a picture, either as a Runnable that applies the once rule or
 * directly through showTip. The shown state is a boolean preference named "TipShown_" plus the
 * key, or plus the text resource id when the key is null or empty.
 */
package app.chess.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ImageView;

import app.common.FeatureFlags;

/** A tip with a picture, shown once per key (the key is remembered in the preferences). */
public final class HintMessage implements Runnable {
    public final Activity activity;
    public final FeatureFlags settings;
    public final String key;
    public final int drawable;
    public final int text;

    public HintMessage(Activity activity, FeatureFlags settings, String key, int drawable, int text) {
        this.activity = activity;
        this.settings = settings;
        this.key = key;
        this.drawable = drawable;
        this.text = text;
    }

    @Override
    public void run() {
        showTip(activity, settings, key, drawable, text, true);
    }

    /** Shows the tip; with once set, only the first time for this key. */
    public static void showTip(Activity activity, FeatureFlags settings, String key, int drawable, int text, boolean once) {
        // A missing or finishing activity can't host a dialog, so nothing is shown or stored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String prefKey = "TipShown_" + (key == null || key.isEmpty() ? String.valueOf(text) : key);
        // Without preferences the once rule can't be kept, and the tip is shown on every call.
        if (once && settings != null && settings.prefs != null) {
            if (settings.prefs.getBoolean(prefKey, false)) {
                return;
            }
            // The flag is written before the dialog opens, so a tip counts as shown even if the
            // user dismisses it at once.
            settings.prefs.edit().putBoolean(prefKey, true).apply();
        }
        ImageView image = new ImageView(activity);
        image.setImageResource(drawable);
        image.setAdjustViewBounds(true);
        new AlertDialog.Builder(activity).setMessage(text).setView(image).setPositiveButton(android.R.string.ok, null).show();
    }
}
