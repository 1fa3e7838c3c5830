/*
 * Runs one delivery, chosen by kind, once its executor runs it. Kind 0 turns a JSONException into
 * a PublicKeyCredentialError for a create controller's callback. Kinds 1 and 2 pass a
 * GetCredentialResult to an rs0, either directly or through a sign-in controller. Kind 3 finishes
 * an MRAID expand, and kinds 4 and above call into the owner. Kind 3 is the only branch that
 * accepts a null payload.
 */
package app.callbacks

import android.text.TextUtils
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import com.google.android.gms.internal.ads.rs0
import credentials.GetCredentialResult
import domerrors.JsonDomError
import io.appmetrica.analytics.impl.ig_2
import io.appmetrica.analytics.impl.jg_2
import io.appmetrica.analytics.impl.tg_2
import mraid.MraidController
import org.json.JSONException
import publickey.PublicKeyCredentialError
import yads.bf2
import yads.go0

class MultiTask(
    private val owner: Any,
    private val kind: Int,
    private val payload: Any?
) : Runnable {
    override fun run() {
        when (this.kind) {
            0 -> {
                val controller = owner as CredentialProviderCreatePublicKeyCredentialController
                val unexpectedException = payload as JSONException
                val callback = controller.callback
                (callback as rs0).c(PublicKeyCredentialError(JsonDomError(), unexpectedException.message))
            }
            1 -> (owner as rs0).d(payload as GetCredentialResult)
            2 -> {
                val controller = owner as CredentialProviderGetSignInIntentController
                (controller.callback as rs0).d(payload as GetCredentialResult)
            }
            3 -> {
                val handler = owner as MraidController.ExpandHandler
                val url = payload as String?
                val bridge = handler.bridge

                // TextUtils.isEmpty treats null and an empty string alike, so the !! below runs
                // only on a non-empty URL. Otherwise the bridge gets an expand error and the
                // dialog is dismissed.
                if (!TextUtils.isEmpty(url)) {
                    bridge.load(url!!)
                } else {
                    bridge.reportError("expand", "Failed to handling mraid")
                    handler.dialog.dismiss()
                }
            }
            4 -> ig_2.a(owner as jg_2, payload as tg_2)
            else -> ((owner as go0)).b(payload as bf2)
        }
    }
}
