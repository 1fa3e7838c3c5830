// Stand-in for the Firebase Auth AuthResult.
package com.google.firebase.auth;

public interface AuthResult {
	FirebaseUser getUser();
}
