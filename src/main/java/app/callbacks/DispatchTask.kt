/*
 * Delivers a stored result when run. Kinds 0 and 1 pass a credential error to an rs0 callback.
 * Kind 2 forwards an Outcome.Value to the events of the handler's listener owner. Any other kind
 * passes the payload to tk2.a.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import com.google.android.gms.internal.ads.rs0
import exceptions.CreateCredentialError
import exceptions.GetCredentialError
import results.Outcome
import results.ResultHandler
import yads.j5_2
import yads.tk2

class DispatchTask(
    private val owner: Any,
    private val kind: Int,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = owner as CredentialProviderCreatePublicKeyCredentialController
                val createResponse = payload as CreateCredentialError
                // The callback is cast to rs0 here, so a controller whose callback has another
                // type fails at run time.
                val f = controller.callback
                (f as rs0).c(createResponse)
            }
            1 -> (owner as rs0).c(payload as GetCredentialError)
            2 -> {
                val owner = owner as ResultHandler
                val value = payload as Outcome.Value
                owner.listener.owner.events.onValue(value)
            }
            else -> tk2.a(owner as tk2, payload as j5_2)
        }
    }
}
