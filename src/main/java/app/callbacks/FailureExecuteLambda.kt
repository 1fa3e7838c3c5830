/*
 * Zero-argument function that posts a failure as an EventRunnable onto a credential controller's
 * executor, then returns Completion.INSTANCE. Kind 0 selects the create-public-key controller and
 * EventRunnable id 0. Every nonzero kind selects the sign-in controller and id 2.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController
import common.Completion
import controllers.CredentialController
import credentialerrors.UnknownCredentialError
import functions.NoArgFunction
import kotlin.jvm.internal.m_2

class FailureExecuteLambda(val controller: CredentialController, val error: Throwable?, val kind: Int) : m_2(0), NoArgFunction {
   override fun invoke(): Any {
      if (kind != 0) {
         val signInController = controller as CredentialProviderGetSignInIntentController
         // A non-null error that is not an UnknownCredentialError throws ClassCastException here,
         // before anything is posted.
         signInController.executor.execute(EventRunnable(signInController, 2, error as UnknownCredentialError?))
      } else {
         val createController = controller as CredentialProviderCreatePublicKeyCredentialController
         createController.executor.execute(EventRunnable(createController, 0, error))
      }

      return Completion.INSTANCE
   }
}
