/*
 * Zero-argument function that, on invoke, posts a TaskRunnable onto the controller's own executor
 * and returns Completion.INSTANCE. Kind 0 expects a create-public-key controller with a Throwable
 * and maps to TaskRunnable id 0. Any other kind expects a sign-in controller with a v_2 result and
 * maps to id 3.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import common.Completion
import controllers.CredentialController
import functions.NoArgFunction
import java.io.Serializable
import kotlin.jvm.internal.m_2
import kotlin.jvm.internal.v_2

class ExecuteLambda(val controller: CredentialController, val payload: Serializable?, val kind: Int) : m_2(0), NoArgFunction {
   override fun invoke(): Any {
      when (kind) {
         0 -> {
            val createController = controller as CredentialProviderCreatePublicKeyCredentialController
            val executor = createController.executor
            // The payload may be null here, but TaskRunnable id 0 casts its argument to a non-null
            // Throwable.
            val error = payload as Throwable?
            executor.execute(TaskRunnable(createController, 0, error))
         }
         else -> {
            val signInController = controller as CredentialProviderGetSignInIntentController
            val executor = signInController.executor
            val result = payload as v_2?
            executor.execute(TaskRunnable(signInController, 3, result))
         }
      }

      return Completion.INSTANCE
   }
}
