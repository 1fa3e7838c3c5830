/*
 * Runnable whose body is chosen by id, with target and argument cast to the types that branch
 * needs, so a mismatched pair throws ClassCastException. FailureExecuteLambda posts ids 0 and 2
 * onto a credential controller's executor, and both branches pass an error to c on that
 * controller's callback. Every id other than 0 to 3, negatives included, runs the ek2 branch.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import com.google.android.gms.internal.ads.rs0
import com.my.tracker.obfuscated.n0_2
import credentialerrors.CreateCredentialUnknownError
import credentialerrors.UnknownCredentialError
import yads.cj3
import yads.ek2
import yads.pa0
import yads.vw2

class EventRunnable(val target: Any?, val id: Int, val argument: Any?) : Runnable {
   override fun run() {
      when (id) {
         0 -> {
            val controller = target as CredentialProviderCreatePublicKeyCredentialController
            val exception = argument as Throwable
            val callback = controller.callback
            // Only the message is kept in the new error; the exception's type and stack are not
            // carried over.
            val error = CreateCredentialUnknownError(exception.message)
            (callback as rs0).c(error)
         }
         1 -> n0_2.b(target as n0_2?, argument as List<*>?)
         2 -> {
            val controller = target as CredentialProviderGetSignInIntentController
            val error = argument as UnknownCredentialError?
            (controller.callback as rs0).c(error)
         }
         3 -> (target as cj3).c(argument as pa0?)
         else -> (target as ek2).b(argument as vw2?)
      }
   }
}
