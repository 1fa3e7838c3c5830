/*
 * Declares the remote auth operations a client can invoke across a binder. Every method returns
 * void and takes an AuthCallbacks last, so outcomes come back through that callback rather than as
 * return values. FirebaseAuthServiceProxy implements each method by writing its arguments into a
 * parcel and sending it under a per-method transaction code.
 */
package app.auth;

import android.os.IInterface;

import com.google.android.gms.internal.firebase_auth.zzcn;
import com.google.android.gms.internal.firebase_auth.zzcr;
import com.google.android.gms.internal.firebase_auth.zzct;
import com.google.android.gms.internal.firebase_auth.zzcv;
import com.google.android.gms.internal.firebase_auth.zzdh;
import com.google.android.gms.internal.firebase_auth.zzdj;
import com.google.android.gms.internal.firebase_auth.zzdn;
import com.google.android.gms.internal.firebase_auth.zzdp;
import com.google.android.gms.internal.firebase_auth.zzdr;
import com.google.android.gms.internal.firebase_auth.zzfy;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Parameter order matters: the proxy writes arguments in declaration order, and the remote side
 * must read them back in that same order.
 */
public interface FirebaseAuthService extends IInterface {
    void changePassword(zzcv changePassword, AuthCallbacks callback);

    /**
     * Several methods take raw strings or credential objects instead of a single request object,
     * yet still report only through the callback.
     */
    @Deprecated
    void createUserWithEmail(String email, String password, String displayName, AuthCallbacks callback);

    void deleteAccount(zzcn request, AuthCallbacks callback);

    @Deprecated
    void fetchProvidersForEmail(String email, AuthCallbacks callback);

    @Deprecated
    void getRecaptchaParams(AuthCallbacks callback);

    @Deprecated
    void linkWithCredential(String token, zzfy request, AuthCallbacks callback);

    @Deprecated
    void linkWithPhoneCredential(String token, PhoneAuthCredential phoneAuthCredential, AuthCallbacks callback);

    void reauthenticate(zzdh request, AuthCallbacks callback);

    void refreshIdToken(zzcr refreshToken, AuthCallbacks callback);

    void sendPasswordResetEmail(zzdj request, AuthCallbacks callback);

    void sendVerificationCode(zzdp request, AuthCallbacks callback);

    void setAccountInfo(zzdr request, AuthCallbacks callback);

    @Deprecated
    void signInWithCustomToken(zzfy request, AuthCallbacks callback);

    @Deprecated
    void signInWithEmailCredential(EmailAuthCredential emailAuthCredential, AuthCallbacks callback);

    @Deprecated
    void signInWithEmailLink(String email, String link, AuthCallbacks callback);

    void updateEmail(zzdn request, AuthCallbacks callback);

    void updateProfile(zzct request, AuthCallbacks callback);

    @Deprecated
    void verifyPhoneCredential(PhoneAuthCredential phoneAuthCredential, AuthCallbacks callback);
}
