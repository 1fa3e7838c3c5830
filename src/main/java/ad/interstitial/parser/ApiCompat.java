/*
 * Static helpers that create default playback parameters, fetch the user manager system service
 * and set hyphenation frequency on a static layout builder.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.UserManager;
import android.text.StaticLayout;

public final class ApiCompat {

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }

    public static Object getUserManager(Context context) {
        // Looks the service up by class and hands it back untyped as Object.
        return context.getSystemService(UserManager.class);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int value) {
        builder.setHyphenationFrequency(value);
    }
}
