package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/** Preference helper: stores one boolean at once. */
public final class PreferenceWriter {
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
