// Stand-in for the Firebase Realtime Database ChildEventListener.
package wa;

import com.google.android.gms.internal.ads.s00;

public interface ChildEventListener {
	void onChildAdded(s00 snapshot);

	void onChildChanged(s00 snapshot);

	void onChildRemoved(s00 snapshot);

	void onCancelled(a_2 error);
}
