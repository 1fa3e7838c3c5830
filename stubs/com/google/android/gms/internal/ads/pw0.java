// Stand-in for an ad SDK parameter-map builder.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class pw0 {
    public final Map<String, String> a = new HashMap<>();

    public void b(Map<String, String> values, boolean flag) {
    }
}
