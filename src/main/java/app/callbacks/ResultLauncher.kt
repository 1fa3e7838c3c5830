/*
 * Holds one create error and, when called, posts DispatchTask kind 0 to the controller's executor;
 * that task reports the error through the callback's c method.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import exceptions.CreateCredentialError

class ResultLauncher(
    private val controller: CredentialProviderCreatePublicKeyCredentialController,
    private val result: CreateCredentialError,
) : () -> Unit {
    override fun invoke() {
        controller.executor.execute(
            DispatchTask(controller, 0, result)
        )
    }
}
