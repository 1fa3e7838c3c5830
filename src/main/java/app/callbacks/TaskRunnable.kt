/*
 * Runs one of ten bodies chosen by id, casting target and argument to the types each body needs.
 * ExecuteLambda posts id 0, which wraps a Throwable in a DomException, and id 3, which forwards a
 * sign-in result's b field; both end at c on the controller's callback. Id 4 builds and uploads a
 * metrics JSON, id 5 finishes a pending URL request, and id 6 and the default branch pass a string
 * to an audio or video event handler.
 */
package app.callbacks

import ad.interstitial.parser.AdSession
import ad.interstitial.parser.HttpRequester
import ad.interstitial.parser.MetricMessage
import ad.interstitial.parser.UrlOpener
import ad.interstitial.parser.UrlResolveTask
import android.content.Context
import android.text.TextUtils
import android.util.Base64
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import audio.AudioEvents
import com.google.android.gms.internal.ads.bk1
import com.google.android.gms.internal.ads.rs0
import com.my.tracker.obfuscated.a1_2
import credentialerrors.CredentialFailure
import credentialerrors.GetCredentialError
import credentialerrors.UnknownCredentialError
import credentials.CredentialCallback
import domerrors.CodedDomError
import domexceptions.DomException
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.v_2
import logging.AdLog
import org.json.JSONArray
import org.json.JSONObject
import util.PlatformInfo
import video.VideoEvents
import yads.dd0
import yads.mx0

// One runnable shared by several callbacks; id selects which body runs.
class TaskRunnable(val target: Any?, val id: Int, val argument: Any?) : Runnable {
   override fun run() {
      when (id) {
         0 -> {
            val controller = target as CredentialProviderCreatePublicKeyCredentialController
            val exception = argument as Throwable
            val callback = controller.callback
            // Only the exception's message is kept, paired with the fixed code 1 given to
            // CodedDomError.
            val domException = DomException(CodedDomError(1), exception.message)
            (callback as rs0).c(domException)
         }
         1 -> a1_2.a(target as a1_2?, argument as String?)
         2 -> {
            val callback = target as CredentialCallback
            val exception = argument as Exception
            // A CredentialFailure is passed through by casting it to GetCredentialError, so it
            // must also be one or the cast throws. Any other exception is wrapped instead: an
            // exception with message "timeout" becomes UnknownCredentialError("timeout").
            val error: GetCredentialError = if (exception is CredentialFailure) {
               exception as GetCredentialError
            } else {
               UnknownCredentialError(exception.message)
            }
            (callback as rs0).c(error)
         }
         3 -> {
            val controller = target as CredentialProviderGetSignInIntentController
            val result = argument as v_2
            val callback = controller.callback
            val value = result.b
            (callback as rs0).c(value)
         }
         4 -> {
            val metricMessage = target as MetricMessage
            val context = argument as Context?
            val json = JSONObject()

            // Any failure while building the JSON is swallowed, including a params key that is not
            // a String. Whatever was added before the failure is still sent.
            try {
               for (entry in metricMessage.params.entries) {
                  json.put(entry.key as String, entry.value)
               }

               val events = JSONArray()
               // The array is attached before it is filled; the object keeps this same JSONArray,
               // so events added below still appear in the output.
               json.put("events", events)

               // Each map entry becomes one object in the array, for example click mapped to 3
               // becomes {"type":"click","value":3}.
               for (entry in metricMessage.events.entries) {
                  val event = JSONObject()
                  event.put("type", entry.key)
                  event.put("value", entry.value)
                  events.put(event)
               }
            } catch (e: Throwable) {
            }

            val payload = json.toString()
            AdLog.debug(null, "MetricMessage: Send metrics message - \n " + payload)
            // The UTF-8 bytes are encoded with Base64 flags 0, and that string is
            // HttpRequester.send's second argument.
            val encoded = Base64.encodeToString(payload.toByteArray(StandardCharsets.UTF_8), 0)
            HttpRequester().send("https://ad.mail.ru/sdk/ms/", encoded, null, context)
         }
         5 -> {
            val task = target as UrlResolveTask
            val resolvedUrl = argument as String?
            val request = task.pending
            // Because pending is cleared below, a second delivery for the same task finds null and
            // does nothing.
            if (request != null) {
               val ad = request.ad as AdSession?
               val context = request.context as Context?
               val url = request.url as String?
               if (!TextUtils.isEmpty(resolvedUrl)) {
                  UrlOpener.open(context, ad, resolvedUrl)
               } else {
                  ad!!.errorReporter.report(2, 1, 7004, bk1.c("resolvedUrl is empty, url=", url))
               }

               // Both paths remove the ad from pendingAds and clear the request, so the same
               // request is never handled twice.
               UrlOpener.pendingAds.remove(ad)
               task.pending = null
            }
         }
         6 -> {
            val audioEvents = target as AudioEvents
            val message = argument as String?
            val playerListener = audioEvents.listener
            PlatformInfo.version
            playerListener.`this$0`.eventHandler.onAudioMessage(message)
         }
         7 -> jg_2.b(target as tg_2?, argument as Throwable?)
         8 -> (target as dd0).b(argument as mx0?)
         else -> {
            // Every id outside 0 to 8 lands here, so a wrong id paired with a target that is not
            // VideoEvents throws ClassCastException.
            val videoEvents = target as VideoEvents
            val message = argument as String?
            val playerListener = videoEvents.listener
            PlatformInfo.version
            playerListener.`this$0`.eventHandler.onVideoMessage(message)
         }
      }
   }
}
