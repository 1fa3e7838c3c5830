/*
 * Runnable that dispatches on id to one of seven bodies, casting target and argument to what that
 * body needs. SignInExecuteLambda posts ids 0 and 2, which pass a JSON failure or a get-credential
 * error to c on a controller's callback. Ids 1, 3, 4 and 5 call methods on other classes with the
 * argument, and every other id runs the ps branch.
 */
package app.callbacks

import android.app.Activity
import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import com.google.android.gms.internal.ads.rs0
import com.my.tracker.obfuscated.e0_2
import credentialerrors.GetCredentialError
import domerrors.JsonDomError
import domexceptions.DomException
import org.json.JSONException
import yads.at1
import yads.cj3
import yads.g9_2
import yads.jd1
import yads.ps

class ResultRunnable(val target: Any?, val id: Int, val argument: Any?) : Runnable {
   override fun run() {
      when (id) {
         0 -> {
            val controller = target as CredentialProviderCreatePublicKeyCredentialController
            val exception = argument as JSONException
            val callback = controller.callback
            val message = exception.message
            // A null or empty message is replaced, so the DomException always carries text: a
            // message of "" gives "Unknown error", while "bad key" passes through unchanged.
            val domException = if (message != null && message.length > 0) {
               DomException(JsonDomError(), message)
            } else {
               DomException(JsonDomError(), "Unknown error")
            }
            (callback as rs0).c(domException)
         }
         1 -> e0_2.f(target as e0_2?, argument as String?)
         2 -> {
            val controller = target as CredentialProviderGetSignInIntentController
            val error = argument as GetCredentialError?
            (controller.callback as rs0).c(error)
         }
         3 -> at1.a(target as at1?, argument as Throwable?)
         4 -> (target as cj3).a(argument as Exception?)
         5 -> jd1.a(target as jd1?, argument as Activity?)
         else -> ps.a(target as ps?, argument as g9_2?)
      }
   }
}
