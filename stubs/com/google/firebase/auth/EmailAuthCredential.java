// Stand-in for the Firebase Auth e-mail credential: e-mail (b) and password (c).
package com.google.firebase.auth;

public final class EmailAuthCredential {
	public final String b;
	public final String c;

	public EmailAuthCredential(String email, String password) {
		this.b = email;
		this.c = password;
	}
}
