/*
 * Posts ErrorDispatchTask branch 0 to the controller's executor, which reports a selector-launch
 * failure to the callback.
 */
package credentials.runnables

import androidx.credentials.playservices.controllers.CreatePassword.CredentialProviderCreatePasswordController

class ExecutorErrorLambda(val controller: CredentialProviderCreatePasswordController) : Function0<Unit> {
    override fun invoke() {
        controller.executor.execute(ErrorDispatchTask(0, controller))
    }
}
