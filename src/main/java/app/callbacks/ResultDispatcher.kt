/*
 * Adapts a one-argument error callback to the controller's executor: each error it receives is
 * posted as a task of kind 1 built by androidx.activity.p_2.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import exceptions.CreateCredentialError

class ResultDispatcher(private val controller: CredentialProviderCreatePublicKeyCredentialController) : (CreateCredentialError) -> Unit {

    override fun invoke(e: CreateCredentialError) {
        controller.executor.execute(
            androidx.activity.p_2(controller, 1, e)
        )
    }
}
