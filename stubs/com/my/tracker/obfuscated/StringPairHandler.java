// Stand-in for a tracker SDK internal handler (SDK leftover; no caller).
package com.my.tracker.obfuscated;

public class StringPairHandler {
    public static void handle(StringPairHandler handler, String first, String second) {
    }
}
