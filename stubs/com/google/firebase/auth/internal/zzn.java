// Stand-in for the Firebase Auth user record: a uid, a display name, an e-mail address (or null) and whether it is anonymous.
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public final class zzn extends FirebaseUser {
	public final String uid;
	public final String name;
	/** isAnonymous */
	public Boolean k;
	public String email;

	public zzn(String uid, String name, boolean anonymous) {
		this.uid = uid;
		this.name = name;
		this.k = anonymous;
	}

	@Override
	public String A() {
		return name;
	}

	@Override
	public String M0() {
		return uid;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public boolean P0() {
		return Boolean.TRUE.equals(k);
	}
}
