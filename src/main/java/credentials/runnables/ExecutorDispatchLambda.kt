/*
 * Posts a successful create-password response to the controller's executor, where
 * ResultDispatchTask branch 0 passes it to the controller's callback.
 */
package credentials.runnables

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import responses.CreateCredentialResponse

class ExecutorDispatchLambda(val controller: CredentialProviderCreatePasswordController, val result: CreateCredentialResponse) : Function0<Unit> {
    override fun invoke() {
        controller.executor.execute(ResultDispatchTask(controller, 0, result))
    }
}
