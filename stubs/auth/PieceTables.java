// Stand-in for a Firebase Auth e-mail credential call's state.
package auth;

import com.google.firebase.auth.EmailAuthCredential;

public class PieceTables {
	public AuthCallback callback;
	public EmailAuthCredential credential;
	public Object listener;
	public boolean plainRequest;
	public Account account;

	public static class Account {
		public String token;

		public String getToken() {
			return token;
		}
	}
}
