// Stand-in for Firebase Auth: local sign-in only. A credential signs in the device's one local player (a Google credential with the
// account's e-mail address); anonymous sign-in hands out a fresh uid.
package com.google.firebase.auth;

import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.internal.zzh;
import com.google.firebase.auth.internal.zzn;

import java.util.UUID;

public final class FirebaseAuth {
	private static final FirebaseAuth INSTANCE = new FirebaseAuth(qa.b_2.c());

	/** app */
	public final qa.b_2 a;
	/** the auth api */
	public final Api e = new Api();
	/** current user */
	public volatile FirebaseUser f;
	/** tenant id */
	public String h_3;

	public FirebaseAuth(qa.b_2 app) {
		this.a = app;
	}

	public static FirebaseAuth getInstance() {
		return INSTANCE;
	}

	/** The callback that makes a signed-in user current. */
	public UserSink c_2() {
		return user -> f = user;
	}

	/** signInWithCredential: any credential signs in the local player. */
	public Task<AuthResult> c(Object credential) {
		zzn user = new zzn(PlayerEntity.LOCAL.id, PlayerEntity.LOCAL.name, false);
		if (!(credential instanceof PlayGamesAuthCredential)) user.email = "player@mail.example";
		f = user;
		Task<AuthResult> task = new Task<>();
		task.setResult(new zzh(user));
		return task;
	}

	public interface UserSink {
		void signedIn(zzn user);
	}

	/** The auth backend: anonymous sign-up. */
	public static final class Api {
		/** Prepares a request. */
		public Object d(ta.h0_2 request) {
			return request;
		}

		/** Runs a sign-up request: a new anonymous user with a fresh uid. */
		public Task<AuthResult> e(Object prepared, ta.h0_2 request) {
			zzn user = new zzn(UUID.randomUUID().toString(), null, true);
			if (request.e instanceof UserSink) ((UserSink) request.e).signedIn(user);
			Task<AuthResult> task = new Task<>();
			task.setResult(new zzh(user));
			return task;
		}
	}
}
