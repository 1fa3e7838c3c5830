// Stand-in for a Firebase Auth link request; b is its token.
package com.google.android.gms.internal.firebase_auth;

public final class zzdr {
	public String b;
}
