/*
 * Runs one of four deferred calls chosen by type. These are a repeating step for DelayedAction,
 * building and sending a log record, and reporting an audio error or video enable to analytics.
 * The log branch builds a JSON object from a LogMessage, Base64-encodes it and sends it over HTTP
 * with the given context. Any type above 2 takes the video branch.
 */
package com.my.tracker.obfuscated;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import audio.AudioEventDispatcher;
import core.HttpRequest;
import core.LogMessage;
import device.DeviceInfo;
import info.SdkInfo;
import logging.AdLog;
import player.Counters;
import video.VideoEventDispatcher;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

// Runs one of several deferred calls, selected by type.
public final class MessageSendTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public MessageSendTask(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // This is the call DelayedAction posts on each cycle, and it is what keeps the
                // action repeating while it is pending.
                DelayedAction.runScheduled((DelayedAction) first, (Runnable) second);
                return;
            case 1:
                LogMessage logMessage = (LogMessage) first;
                Context context = (Context) second;
                // Calling getClass throws a NullPointerException right away if logMessage is null,
                // before any JSON is built.
                logMessage.getClass();
                JSONObject object = new JSONObject();
                // If building fails partway, the error is swallowed and whatever fields were
                // already added are still sent.
                try {
                    object.put("sdk", "myTarget");
                    String version = SdkInfo.version;
                    object.put("sdkver", "5.27.4");
                    object.put("os", "Android");
                    object.put("osver", Build.VERSION.RELEASE);
                    object.put("type", logMessage.type);
                    object.put("name", logMessage.name);
                    // The app name and app version are static, so they are shared by every message
                    // and are omitted while they are unset.
                    String app = LogMessage.app;
                    if (app != null) {
                        object.put("app", app);
                    }
                    String appVersion = LogMessage.appVersion;
                    if (appVersion != null) {
                        object.put("appver", appVersion);
                    }
                    String message = logMessage.message;
                    if (message != null) {
                        object.put("message", message);
                    }
                    int slot = logMessage.slot;
                    // Only positive slots are included, so a slot of 0 or -1 leaves the key out.
                    if (slot > 0) {
                        object.put("slot", slot);
                    }
                    String url = logMessage.url;
                    if (url != null) {
                        object.put("url", url);
                    }
                    String bannerId = logMessage.bannerId;
                    if (bannerId != null) {
                        object.put("bannerId", bannerId);
                    }
                    // Each optional string is added only when it is non-null. A null field drops
                    // its key instead of writing JSON null.
                    String data = logMessage.data;
                    if (data != null) {
                        object.put("data", data);
                    }
                } catch (Throwable ignored) {
                }
                String json = object.toString();
                AdLog.log(null, "send message to log:\n ".concat(json));
                // Flag 0 is Base64.DEFAULT, which inserts line breaks in long output. The UTF-8
                // bytes keep non-ASCII text intact.
                String encoded = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), 0);
                // The request carries the encoded text as its body, and the context passed in the
                // task's second field goes with it.
                new HttpRequest().send("https://ads.example/sdk/log/", encoded, null, context);
                return;
            case 2:
                AudioEventDispatcher audioDispatcher = (AudioEventDispatcher) first;
                Exception error = (Exception) second;
                int audioApiLevel = DeviceInfo.apiLevel;
                // Forwards the error to analytics through the dispatcher's listener and its
                // enclosing instance.
                audioDispatcher.listener.this$0.analytics.onAudioError(error);
                return;
            default:
                VideoEventDispatcher videoDispatcher = (VideoEventDispatcher) first;
                Counters counters = (Counters) second;
                int videoApiLevel = DeviceInfo.apiLevel;
                // Reports video enable with the decoder counters.
                videoDispatcher.listener.this$0.analytics.onVideoEnabled(counters);
                return;
        }
    }
}
