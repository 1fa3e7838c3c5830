/*
 * Holds a create result and, when called, posts ResponseTask kind 0 to the controller's executor;
 * that task passes the result to the callback's d method.
 */
package app.callbacks

import androidx.credentials.playservices.controllers.CreatePublicKeyCredential.CredentialProviderCreatePublicKeyCredentialController
import credentials.CreateCredentialResult

class FailureLauncher(
    private val controller: CredentialProviderCreatePublicKeyCredentialController,
    private val failure: CreateCredentialResult,
) : () -> Unit {
    override fun invoke() {
        controller.executor.execute(
            ResponseTask(controller, 0, failure)
        )
    }
}
