/*
 * Defines a callback that turns the string result of a server-auth-code task into a
 * PlayGamesAuthCredential. It passes the credential to owner.auth and chains PlayGamesAuthHandler
 * for the next step. A failed task reports a fixed message.
 */
package app.matchmaking;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.PlayGamesAuthCredential;

public final class ServerAuthHandler implements i9.e_2 {
	public final SignInManager owner;
	
	public ServerAuthHandler(SignInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;
		
		if (task.p()) {
			String it = (String) task.m();
			PlayGamesAuthCredential AG = new PlayGamesAuthCredential(it);
			
			owner.auth.c(AG).c(new PlayGamesAuthHandler(owner));
			return;
		}
		
		String msg = "Server auth code not is not available.";
		owner.onSignInFailed(msg);
	}
}
