/*
 * Zero-argument function that, when invoked, posts u_2(1, controller) to the given controller's
 * executor and then returns the shared Completion.INSTANCE value.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.lifecycle.u_2
import common.Completion
import functions.NoArgFunction
import kotlin.jvm.internal.m_2

class ControllerExecuteLambda(val controller: CredentialProviderCreatePublicKeyCredentialController) : m_2(0), NoArgFunction {
   override fun invoke(): Any {
      controller.executor.execute(u_2(1, controller))
      return Completion.INSTANCE
   }
}
