// Stand-in for an ad SDK's URL helper of the "nas" parameter.
package ads.runtime;

import android.net.Uri;

public class NasAdService {
    public String adHost;
    public String adPath;

    public static boolean matchesHostAndPath(Uri uri, String host, String path) {
        return false;
    }

    public static Uri withQueryParameter(Uri uri, String name, String value) {
        return uri;
    }
}
