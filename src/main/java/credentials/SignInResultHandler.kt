/*
 * Given a sign-in error, wraps the controller, the number 2 and that error in a ResponseTask and
 * passes it to execute on the object that controller.j() returns.
 */
package credentials

import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import app.callbacks.ResponseTask

import signin.SignInError

class SignInResultHandler(
    private val controller: CredentialProviderGetSignInIntentController
) : (SignInError) -> Unit {
    override fun invoke(error: SignInError) {
        controller.j()
            .execute(ResponseTask(controller, 2, error))
    }
}
