/*
 * Runs one delivery, chosen by kind, when its executor gets to it. Kind 0 passes a create result
 * to the controller's callback through d, and kind 2 passes a sign-in error through c. Kind 3 and
 * the fallback hand an exception to the onError or onFailure event of a handler's listener owner.
 * Kinds 1 and 4 to 7 forward the payload to a method on the owner. FailureLauncher posts kind 0.
 */
package app.callbacks

import android.app.Activity
import android.view.View
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import com.google.android.gms.internal.ads.rs0
import credentials.CreateCredentialResult
import exceptions.GetCredentialError
import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import results.ResultHandler
import tasks.FailureHandler
import yads.d02
import yads.m82
import yads.n7_2
import yads.o82
import yads.tk2

class ResponseTask(
    private val owner: Any,
    private val kind: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            // Results and errors go through different methods of rs0: d carries results, as here,
            // and c carries errors, as in kind 2.
            0 -> {
                val controller = owner as CredentialProviderCreatePublicKeyCredentialController
                val response = payload as CreateCredentialResult
                val callback = controller.callback
                (callback as rs0).d(response)
            }
            1 -> com.my.tracker.obfuscated.a_2.b(
                owner as com.my.tracker.obfuscated.a_2,
                payload as Activity
            )
            2 -> {
                val controller = owner as CredentialProviderGetSignInIntentController
                val error = payload as GetCredentialError
                (controller.callback as rs0).c(error)
            }
            3 -> {
                val owner = owner as ResultHandler
                owner.listener.owner.events.onError(payload as Exception)
            }
            4 -> {
                val owner = owner as io.appmetrica.analytics.billing.impl.j_2
                val param = payload as ProductInfo
                io.appmetrica.analytics.billing.impl.j_2.a(owner, param)
            }
            5 -> d02.a(owner as d02, payload as View)
            6 -> (owner as o82).a(payload as m82)
            7 -> tk2.a(owner as n7_2, payload as tk2)
            else -> {
                val owner = owner as FailureHandler
                owner.listener.owner.events.onFailure(payload as Exception)
            }
        }
    }
}
