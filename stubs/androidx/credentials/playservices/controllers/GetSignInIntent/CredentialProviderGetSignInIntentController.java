// Stand-in for the androidx.credentials Play services sign-in-intent controller: only its executor.
package androidx.credentials.playservices.controllers.GetSignInIntent;

import java.util.concurrent.Executor;

public class CredentialProviderGetSignInIntentController {
	public Executor executor = Runnable::run;

	public Executor j() {
		return executor;
	}
}
