// Stand-in for a tracker SDK internal handler holder (SDK leftover; no caller).
package com.my.tracker.obfuscated;

public class Handlers {
    public static class StringHandler {
        public static void handle(StringHandler handler, String value) {
        }
    }
}
