/*
 * Function applied to a string value that rebuilds the stored URI list, tagging matching URIs
 * through NasAdService's static helpers.
 */
package ads.runtime;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.hs1;

import java.util.ArrayList;
import java.util.List;

public final class NasParameterMapper implements hs1 {
    public final NasAdService service;
    public final List uris;

    public NasParameterMapper(NasAdService service, ArrayList uris) {
        this.service = service;
        this.uris = uris;
    }

    // Adds the "nas" parameter to every URI that matches the service's host and path.
    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        // Returns a new list with the same size and order; the stored list is not modified.
        ArrayList arrayList = new ArrayList();
        for (Uri uri : (List<Uri>) this.uris) {
            NasAdService nasAdService = this.service;
            // An empty or null value leaves every URI as it was, so the result then holds the same
            // Uri objects.
            if (NasAdService.matchesHostAndPath(uri, nasAdService.adHost, nasAdService.adPath) && !TextUtils.isEmpty(str)) {
                arrayList.add(NasAdService.withQueryParameter(uri, "nas", str));
                continue;
            }
            arrayList.add(uri);
        }
        return arrayList;
    }
}
