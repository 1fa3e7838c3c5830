// Stand-in for the Firebase Auth FirebaseUser.
package com.google.firebase.auth;

public abstract class FirebaseUser {
	/** display name */
	public abstract String A();

	/** uid */
	public abstract String M0();

	/** isAnonymous */
	public abstract boolean P0();

	/** The e-mail address, or null. */
	public abstract String getEmail();
}
