/*
 * Zero-argument function whose two constructors fill the same kind, target and payload fields,
 * which invoke then reads back. Kind 0 posts ResultRunnable id 0 with a JSONException to a
 * create-public-key controller's executor. Kind 1 posts ResultRunnable id 2 with a
 * GetCredentialError to a sign-in controller's executor. Any other kind calls the callback
 * directly inside invoke with the result's b field.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import common.Completion
import controllers.CredentialController
import credentialerrors.GetCredentialError
import functions.NoArgFunction
import functions.OneArgFunction
import java.io.Serializable
import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.v_2
import org.json.JSONException

class SignInExecuteLambda : m_2, NoArgFunction {
   val kind: Int
   val target: Any?
   val payload: Serializable?

   // Forwards the result's value to the given callback.
   constructor(callback: OneArgFunction?, result: v_2?) : super(0) {
      kind = 2
      target = callback
      payload = result
   }

   /**
    * The kind must agree with the arguments: 0 needs a create-public-key controller and a
    * JSONException, and 1 needs a sign-in controller and a GetCredentialError. Any other value
    * reaches the OneArgFunction branch.
    */
   constructor(controller: CredentialController?, error: Exception?, kind: Int) : super(0) {
      this.kind = kind
      target = controller
      payload = error
   }

   override fun invoke(): Any {
      when (kind) {
         0 -> {
            val controller = target as CredentialProviderCreatePublicKeyCredentialController
            val executor = controller.executor
            val error = payload as JSONException?
            executor.execute(ResultRunnable(controller, 0, error))
         }
         1 -> {
            val controller = target as CredentialProviderGetSignInIntentController
            val executor = controller.executor
            val error = payload as GetCredentialError?
            executor.execute(ResultRunnable(controller, 2, error))
         }
         else -> (target as OneArgFunction).invoke((payload as v_2).b)
      }

      return Completion.INSTANCE
   }
}
