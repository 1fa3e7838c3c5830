/*
 * Holds two arguments and, when run, routes them by type to one of seven calls. These cover dialog
 * list processing, a context action, audio-disabled analytics, repost of an audio output config, a
 * map consumer, a release relayed to an EventRelay, and a payload handler. Any type value above 5
 * takes the payload branch.
 */
package com.my.tracker.obfuscated;

import android.content.Context;
import android.os.Handler;

import audio.AudioDispatchTask;
import audio.AudioEventDispatcher;
import audio.AudioOutput;
import audio.AudioRenderer;
import core.ContextAction;
import device.DeviceInfo;
import player.Counters;

import java.util.List;
import java.util.Map;

import yads.EventRelay;
import yads.MapConsumer;
import yads.Payload;
import yads.PayloadHandler;

// Runs one of several deferred calls, selected by type.
public final class MultiActionTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionTask(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every case casts both fields to the types its call expects. A task created with a
        // mismatched type number fails with a ClassCastException when it runs.
        switch (type) {
            case 0:
                DismissableDialog.processList((DismissableDialog) first, (List) second);
                return;
            case 1:
                ((ContextAction) first).perform((Context) second);
                return;
            case 2:
                AudioEventDispatcher audioDispatcher = (AudioEventDispatcher) first;
                Counters counters = (Counters) second;
                // Waits for concurrent updates of the counters to finish.
                synchronized (counters) {
                }
                int apiLevel = DeviceInfo.apiLevel;
                // Reports audio disable with the counters after taking and releasing their lock.
                audioDispatcher.listener.this$0.analytics.onAudioDisabled(counters);
                return;
            case 3:
                AudioOutput.Listener outputListener = (AudioOutput.Listener) first;
                AudioOutput.OutputConfig config = (AudioOutput.OutputConfig) second;
                // The listener is cast to the renderer's inner OutputListener so the code can
                // reach the renderer's event dispatcher through the enclosing instance.
                AudioEventDispatcher eventDispatcher = ((AudioRenderer.OutputListener) outputListener).this$0.eventDispatcher;
                Handler handler = eventDispatcher.handler;
                // Without a handler the config is dropped and no event is sent.
                if (handler != null) {
                    // Reposts the config as an AudioDispatchTask of type 0, so the event is
                    // delivered on the dispatcher handler's thread.
                    handler.post(new AudioDispatchTask(eventDispatcher, 0, config));
                    return;
                }
                return;
            case 4:
                // Passes the map to the consumer's static accept.
                MapConsumer.accept((MapConsumer) first, (Map) second);
                return;
            case 5:
                ((EventRelay) first).onReleased((String) second);
                return;
            default:
                PayloadHandler.handle((PayloadHandler) first, (Payload) second);
                return;
        }
    }
}
