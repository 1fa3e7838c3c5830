// Stand-in for the Play Games Player.
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {
	/** display name */
	String A();

	/** player id */
	String E0();

	/** icon image */
	Uri C();
}
