/*
 * Defines the completion callback for an anonymous Firebase sign-in on the SignInManager it is
 * given. It marks that manager as signed in anonymously only when the task check passes and a
 * FirebaseUser can be read; in every other case it reports a failure with no message.
 */
package app.matchmaking;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class AnonymousAuthHandler implements i9.e_2<Object> {
	public final SignInManager owner;
	
	public AnonymousAuthHandler(SignInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Task<Object> task) {
		SignInManager owner = this.owner;
		
		if (task.p()) {
			FirebaseUser user = null;
			// Any exception while reading the user counts as "no user", so the method falls
			// through to the failure report instead of throwing.
			try {
				user = owner.auth.f;
			} catch (Exception e) {
			}
			
			if (user != null) {
				// Anonymous accounts carry no id or name, so both fields are cleared before the
				// signed-in state is set.
				owner.setUserInfo(null, null);
				owner.type = SignInManager.SignInType.Anonymous;
				owner.setSignedIn(true);
				
				return;
			}
		}
		
		owner.onSignInFailed((String) null);
	}
}
