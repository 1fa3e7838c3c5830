// Stand-in for a Firebase Auth e-mail link request: e-mail, password, token.
package com.google.android.gms.internal.firebase_auth;

public final class zzcr {
	public final String a;
	public final String b;
	public final String c;

	public zzcr(String email, String password, String token) {
		this.a = email;
		this.b = password;
		this.c = token;
	}
}
