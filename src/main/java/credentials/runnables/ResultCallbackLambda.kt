/*
 * Forwards a CreateCredentialException through the controller's executor, where ControllerTask
 * branch 0 hands it to the controller's callback.
 */
package credentials.runnables

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

import exceptions.CreateCredentialException

class ResultCallbackLambda(val controller: CredentialProviderCreatePasswordController) : Function1<CreateCredentialException, Unit> {
    override fun invoke(e: CreateCredentialException) {
        controller.executor.execute(ControllerTask(controller, 0, e))
    }
}
