/*
 * Sets the screen theme and the stored UI language on an activity; applyTheme and applyLanguage do
 * the work, and each other public method calls one of them.
 */
package utils;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Window and language setup run by each screen before super.onCreate.
 */
public final class ActivityHelper {
	public static void applyTheme(Activity activity) {
		// A theme applies to views inflated after this call, so it must come before
		// setContentView.
		activity.setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
	}

	public static void prepare(Activity activity) {
		applyTheme(activity);
	}

	public static void applyWindowSettings(Activity activity) {
		applyTheme(activity);
	}

	public static void prepareActivity(Activity activity) {
		applyTheme(activity);
	}

	/** Applies the "Language" preference (a language code) when one is stored. */
	public static void applyLanguage(Activity activity) {
		String language = activity.getSharedPreferences("Preferences", 0).getString("Language", "");
		// The empty default means no stored choice, and the device locale is then kept; for
		// example "de" builds Locale("de").
		if (language.length() > 0) {
			Configuration config = activity.getResources().getConfiguration();
			config.setLocale(new Locale(language));
			activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
		}
	}

	public static void configure(Activity activity) {
		applyLanguage(activity);
	}

	public static void applyScreenSettings(Activity activity) {
		applyLanguage(activity);
	}

	public static void setupActivity(Activity activity) {
		applyLanguage(activity);
	}
}
