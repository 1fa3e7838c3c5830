// Stand-in for a Firebase Auth link call's state.
package app.auth;

import com.google.android.gms.internal.firebase_auth.zzdr;

import auth.AuthCallback;

public class LinkTarget {
	public AuthCallback callback;
	public zzdr request;
	public Object pending;
	public boolean byToken;
}
