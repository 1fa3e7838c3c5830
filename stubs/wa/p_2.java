// Stand-in for the Firebase Realtime Database ValueEventListener.
package wa;

import com.google.android.gms.internal.ads.s00;

public interface p_2 {
	/** onDataChange */
	void c(s00 snapshot);

	/** onCancelled */
	void d(a_2 error);
}
