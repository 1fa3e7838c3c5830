// Stand-in for a tracker SDK internal with static handlers (SDK leftover; no caller).
package com.my.tracker.obfuscated;

import com.my.tracker.ads.AdEvent;

import java.util.List;
import java.util.Map;

public class DismissableDialog {
    public static class Callback {
    }

    public static class Result {
    }

    public static void handleAdEvent(DismissableDialog owner, AdEvent event, long time) {
    }

    public static void handleCallbackList(DismissableDialog owner, Callback callback, List list) {
    }

    public static void handleList(DismissableDialog owner, List list) {
    }

    public static void handleMap(DismissableDialog owner, Map map, long time) {
    }

    public static void handleResult(DismissableDialog owner, Result result) {
    }

    public static void handleString(DismissableDialog owner, String value, long time) {
    }
}
