/*
 * Defines the last step of the Play Games sign-in chain, which PlayGamesAuthHandler attaches after
 * authentication. It casts the task result to a Player and takes the name from it. The owner is
 * marked signed in only when a FirebaseUser is also present.
 */
package app.matchmaking;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;

public final class GamesPlayerHandler implements i9.e_2 {
	public final SignInManager owner;
	
	public GamesPlayerHandler(SignInManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete(Task task) {
		SignInManager owner = this.owner;
		
		if (task.p()) {
			Player player = (Player) task.m();
			
			// Only this value is kept as the name; the results of the next two calls are
			// discarded.
			String pname = player.A();
			player.E0();
			player.C();
			FirebaseUser user = null;
			try {
				user = owner.auth.f;
			} catch (Exception e) {
			}
			
			// A missing FirebaseUser goes to the listener as an error and the method returns
			// without calling onSignInFailed, so the owner is not marked as signed in.
			if (user == null) {
				String err = "Invalid DB user in GG";
				r7.a_2.b(owner.listener, err);
				return;
			}
			
			owner.setUserInfo(null, pname);
			owner.setSignedIn(true);
			return;
		}
		
		owner.onSignInFailed("It failed to get Google games info. Try to sign up later.");
	}
}
