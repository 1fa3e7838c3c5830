// Stand-in for an ad SDK key/value sink.
package com.google.android.gms.internal.ads;

public interface jw0 {
    void a(String key, String value);
}
