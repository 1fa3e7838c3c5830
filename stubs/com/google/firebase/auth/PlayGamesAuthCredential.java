// Stand-in for the Firebase Auth Play Games credential: a server auth code.
package com.google.firebase.auth;

public final class PlayGamesAuthCredential {
	public final String serverAuthCode;

	public PlayGamesAuthCredential(String serverAuthCode) {
		this.serverAuthCode = serverAuthCode;
	}
}
