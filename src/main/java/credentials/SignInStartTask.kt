/*
 * When invoked, passes a SignInRunnable built from 0 and the controller to execute on the object
 * that controller.j() returns.
 */
package credentials

import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

class SignInStartTask(
    private val controller: CredentialProviderGetSignInIntentController
) : () -> Unit {
    override fun invoke() {
        controller.j()
            .execute(SignInRunnable(0, controller))
    }
}
