// Stand-in for the Firebase Auth backend client; no backend here: requests are dropped.
package app.auth;

import com.google.android.gms.internal.firebase_auth.zzcr;
import com.google.android.gms.internal.firebase_auth.zzdr;

import auth.AuthCallback;

public class AuthClientSettings {
	public AuthClientSettings getService() {
		return this;
	}

	public void sendEmailCredential(String email, String password, String token, AuthCallback callback) {
	}

	public void sendCredentialRequest(zzcr request, AuthCallback callback) {
	}

	public void sendToken(String token, AuthCallback callback) {
	}

	public void sendRequest(zzdr request, AuthCallback callback) {
	}
}
