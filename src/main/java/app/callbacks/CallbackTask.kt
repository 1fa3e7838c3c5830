/*
 * Runs one action, chosen by kind, when the executor it was posted to gets to it. Kind 0 and the
 * fallback report an error to an rs0 callback. Kinds 1 to 6 cast the target to the type each one
 * expects and call into it. A target whose type does not match its kind fails with a
 * ClassCastException at run time.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import com.google.android.gms.internal.ads.rs0
import com.yandex.div.histogram.DefaultTaskExecutor
import domerrors.InternalDomError
import exceptions.UnsupportedFeatureError
import mraid.MraidTask
import publickey.PublicKeyCredentialError
import yads.jm
import yads.l00
import yads.lh3
import yads.qp2
import yads.ut1

class CallbackTask(private val kind: Int, private val target: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The controller's callback is cast to rs0 before the error is reported.
                val callback = (target as CredentialProviderCreatePublicKeyCredentialController).callback
                (callback as rs0).c(
                    PublicKeyCredentialError(
                        InternalDomError(1),
                        ("Upon handling create public key credential response, fido module " +
                            "giving null bytes indicating internal error")
                    )
                )
            }
            1 -> (target as MraidTask).execute()
            2 -> DefaultTaskExecutor.a(target as () -> Any?)
            3 -> jm.d(target as jm)
            4 -> lh3.a(target as lh3)
            5 -> (target as qp2).b()
            6 -> ut1.a(target as l00)
            else -> (target as rs0).c(UnsupportedFeatureError(("this device requires a Google Play Services " +
                "update for the given feature to be supported")))
        }
    }
}
