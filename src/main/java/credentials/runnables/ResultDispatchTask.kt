/*
 * Runs one of three actions chosen by methodId. Id 0 delivers a successful response to the
 * password controller's callback, id 1 merges a PlaybackInfoUpdate into a PlaybackController, and
 * any other id passes a string to cl.b. The merge counts down pending operation acknowledgements.
 * It commits the new playback info, the refreshed timelines and any position discontinuity only
 * once that count reaches zero.
 */
package credentials.runnables

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import com.google.android.gms.internal.ads.rs0

import java.util.Arrays

import playback.PlaybackController
import playback.PlaybackWorker
import playback.PlaylistTimeline

import responses.CreateCredentialResponse

import util.Assertions

import yads.cl

class ResultDispatchTask(val receiver: Any, val methodId: Int, val argument: Any?) : Runnable {
    override fun run() {
        when (methodId) {
            0 -> {
                val controller = receiver as CredentialProviderCreatePasswordController
                val response = argument as CreateCredentialResponse
                (controller.callback as rs0).d(response)
            }
            1 -> {
                val player = receiver as PlaybackController
                val internalMessage = argument as PlaybackWorker.PlaybackInfoUpdate
                // Example: 3 pending acks and an update carrying 2 leave 1, so nothing is
                // committed yet; a later update carrying 1 reaches 0 and commits. A reported
                // discontinuity stays pending across such updates, and the latest reason is kept.
                player.pendingOperationAcks -= internalMessage.operationAcks
                if (internalMessage.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = internalMessage.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (player.pendingOperationAcks == 0) {
                    val timelineAndManifest = internalMessage.playbackInfo.timeline
                    // Going from a non-empty to an empty timeline resets the masked window index
                    // to -1 and the masked position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timelineAndManifest.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingPositionMs = 0L
                    }
                    if (!timelineAndManifest.isEmpty()) {
                        // A non-empty timeline must be a PlaylistTimeline with one child per
                        // source holder, or checkState fails. Holders take their children by
                        // index.
                        val timelines = Arrays.asList(*(timelineAndManifest as PlaylistTimeline).timelines)
                        Assertions.checkState(timelines.size == player.sourceHolders.size)
                        for (i in timelines.indices) {
                            player.sourceHolders[i].timeline = timelines[i]
                        }
                    }
                    var discontinuity = true
                    var startPositionMs = -9223372036854775807L
                    if (player.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the period is unchanged and the
                        // new content position equals the current position.
                        if (internalMessage.playbackInfo.periodId == player.playbackInfo.periodId &&
                            internalMessage.playbackInfo.contentPositionUs == player.playbackInfo.positionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period on a non-empty timeline, getPeriodByUid fills
                            // player.period in place. The start becomes the content position plus
                            // the period's offset in its window, so 2,000,000 plus 500,000 gives
                            // 2,500,000.
                            if (!timelineAndManifest.isEmpty() && !internalMessage.playbackInfo.periodId.isAd()) {
                                val playbackInfo = internalMessage.playbackInfo
                                val periodId = playbackInfo.periodId
                                val contentPositionUs = playbackInfo.contentPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                timelineAndManifest.getPeriodByUid(periodUid, period)
                                startPositionMs = contentPositionUs + period.positionInWindowUs
                            } else {
                                startPositionMs = internalMessage.playbackInfo.contentPositionUs
                            }
                        }
                    } else {
                        discontinuity = false
                    }
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(internalMessage.playbackInfo, 1, discontinuity, player.pendingDiscontinuityReason, startPositionMs)
                }
            }
            else -> (receiver as cl).b(argument as String?)
        }
    }
}
