/*
 * Defines the completion callback for a Google Firebase sign-in. On success it sets the sign-in
 * type to Google before checking for a user, then copies two values from the FirebaseUser into the
 * owner and marks it signed in. A failed task passes the task's exception message to
 * onSignInFailed.
 */
package app.matchmaking;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class GoogleAuthHandler implements i9.e_2 {
	public final SignInManager owner;
	
	public GoogleAuthHandler(SignInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;
		
		if (task.p()) {
			// The type is set before the user is confirmed, so it stays Google even when the
			// null-user branch below reports a failure.
			owner.type = SignInManager.SignInType.Google;
			boolean succeeded = task.p();
			
			FirebaseUser user = null;
			
			if (succeeded) {
				FirebaseUser current = null;
				try {
					current = owner.auth.f;
				} catch (Exception e) {
				}
				
				if (current != null) {
					try {
						user = owner.auth.f;
					} catch (Exception e) {
					}
					
					String name = user.A();
					owner.setUserInfo(user.M0(), name);
					owner.setSignedIn(true);
					return;
				}
			}
			
			// Reached when no FirebaseUser could be read; the failure is reported with no message.
			owner.onSignInFailed(null);
			return;
		}
		
		owner.onSignInFailed(task.l().getMessage());
	}
}
