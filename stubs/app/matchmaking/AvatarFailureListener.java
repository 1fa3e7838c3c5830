// Stand-in for the Firebase Storage download failure listener: a failed avatar download is ignored.
package app.matchmaking;

import com.google.android.gms.tasks.OnFailureListener;

public final class AvatarFailureListener implements OnFailureListener {
	@Override
	public void onFailure(Exception e) {
	}
}
