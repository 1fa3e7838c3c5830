/*
 * When invoked, builds an l3_2 from the controller, the number 1 and the stored request, and
 * passes it to execute on the object that controller.j() returns.
 */
package credentials

import androidx.credentials.playservices.controllers.GetSignInIntent.CredentialProviderGetSignInIntentController

import com.my.tracker.obfuscated.l3_2

import signin.SignInRequest

class SignInIntentTask(
    private val controller: CredentialProviderGetSignInIntentController,
    private val request: SignInRequest
) : () -> Unit {
    override fun invoke() {
        controller.j()
            .execute(l3_2(controller, 1, request))
    }
}
