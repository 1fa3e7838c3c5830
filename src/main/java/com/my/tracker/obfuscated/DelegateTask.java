/*
 * Holds three arguments and, when run, routes them by type to one of four calls. These are HTTP
 * client setup, an audio or video format change reported to analytics, and a format change relayed
 * to an EventRelay. Any type value other than 0 to 2 takes the video branch.
 */
package com.my.tracker.obfuscated;

import androidx.media3.common.a_2;

import audio.AudioEventDispatcher;
import com.my.tracker.MyTrackerConfig;
import device.DeviceInfo;
import player.DecoderEvaluation;
import video.VideoEventDispatcher;

import yads.EventRelay;
import yads.FormatData;
import yads.ReuseEvaluation;

// Runs one of several deferred calls, selected by type.
public final class DelegateTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DelegateTask(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // Each case casts first, second and third to the types its call expects. A task built with
        // the wrong type number therefore fails with a ClassCastException when it runs.
        switch (type) {
            case 0:
                // Passes the holder, a string and the client provider to the holder's static
                // initializer.
                HttpClientHolder.initialize((HttpClientHolder) first, (String) second, (MyTrackerConfig.OkHttpClientProvider) third);
                return;
            case 1:
                AudioEventDispatcher audioDispatcher = (AudioEventDispatcher) first;
                a_2 audioFormat = (a_2) second;
                DecoderEvaluation audioEvaluation = (DecoderEvaluation) third;
                int audioApiLevel = DeviceInfo.apiLevel;
                // Reaches analytics through the dispatcher's listener and that listener's
                // enclosing instance, then reports the new audio format together with its decoder
                // evaluation.
                audioDispatcher.listener.this$0.analytics.onAudioFormatChanged(audioFormat, audioEvaluation);
                return;
            case 2:
                ((EventRelay) first).onFormatChanged((FormatData) second, (ReuseEvaluation) third);
                return;
            default:
                VideoEventDispatcher videoDispatcher = (VideoEventDispatcher) first;
                a_2 videoFormat = (a_2) second;
                DecoderEvaluation videoEvaluation = (DecoderEvaluation) third;
                int videoApiLevel = DeviceInfo.apiLevel;
                // Same path as the audio branch, but reports a video format change.
                videoDispatcher.listener.this$0.analytics.onVideoFormatChanged(videoFormat, videoEvaluation);
                return;
        }
    }
}
