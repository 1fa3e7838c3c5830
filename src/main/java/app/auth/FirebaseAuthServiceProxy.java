/*
 * Client-side binder proxy for the remote auth service. Each interface method follows the same
 * steps: obtainRequestParcel opens a parcel stamped with the service's interface token, the
 * arguments and then the callback are written in a fixed order, and transactAndCheck sends the
 * parcel under a method-specific transaction code, waits for the reply and rethrows any exception
 * it carries. Results are never read from the reply; they reach the caller through the callback.
 */
package app.auth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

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

public final class FirebaseAuthServiceProxy implements FirebaseAuthService, IInterface {
    /**
     * Remote end of every transaction, and the object asBinder returns.
     */
    public final IBinder binder;

    public FirebaseAuthServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void sendVerificationCode(zzdp request, AuthCallbacks callback) {
        // Request objects go through ParcelHelper rather than direct Parcel calls, and the
        // callback is written last, after every argument.
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        // Each method has its own fixed code that the service dispatches on, so a code must never
        // be shared between methods or changed on one side only.
        transactAndCheck(data, 129);
    }

    @Override
    public final void fetchProvidersForEmail(String email, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        // Strings are written directly in parameter order; the remote side reads them back in the
        // same order, so swapping two writes would swap the values it sees.
        data.writeString(email);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 1);
    }

    @Override
    public final void createUserWithEmail(String email, String password, String displayName, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        data.writeString(email);
        data.writeString(password);
        data.writeString(displayName);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 11);
    }

    @Override
    public final void deleteAccount(zzcn request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 101);
    }

    @Override
    public final void updateProfile(zzct request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 112);
    }

    @Override
    public final void signInWithCustomToken(zzfy request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 3);
    }

    @Override
    public final void sendPasswordResetEmail(zzdj request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 103);
    }

    @Override
    public final void linkWithCredential(String token, zzfy request, AuthCallbacks callback) {
        // The token string goes before the request object, then the callback, matching the
        // parameter order.
        Parcel data = obtainRequestParcel();
        data.writeString(token);
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 12);
    }

    @Override
    public final void getRecaptchaParams(AuthCallbacks callback) {
        // With no arguments, the parcel holds only the interface token and the callback.
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 16);
    }

    @Override
    public final void reauthenticate(zzdh request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 116);
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void refreshIdToken(zzcr refreshToken, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, refreshToken);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 111);
    }

    @Override
    public final void verifyPhoneCredential(PhoneAuthCredential phoneAuthCredential, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, phoneAuthCredential);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 23);
    }

    /**
     * Flag 0 makes this a two-way call, so the calling thread blocks in transact until the service
     * replies.
     */
    public final void transactAndCheck(Parcel parcel, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, parcel, reply, 0);
                // readException throws the exception the service wrote into the reply, if any, so
                // remote failures surface here as Java exceptions.
                reply.readException();
            } finally {
                // Both parcels are recycled whether or not the call succeeds, so a caller must not
                // touch its request parcel after this method returns or throws.
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Rethrowing unchecked lets checked exceptions such as RemoteException escape even
            // though the interface methods declare none.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void updateEmail(zzdn request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 108);
    }

    @Override
    public final void setAccountInfo(zzdr request, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, request);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 123);
    }

    @Override
    public final void changePassword(zzcv changePassword, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, changePassword);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 124);
    }

    @Override
    public final void signInWithEmailLink(String email, String link, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        data.writeString(email);
        data.writeString(link);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 8);
    }

    @Override
    public final void linkWithPhoneCredential(String token, PhoneAuthCredential phoneAuthCredential, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        data.writeString(token);
        ipc.ParcelHelper.writeParcelable(data, phoneAuthCredential);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 24);
    }

    public final Parcel obtainRequestParcel() {
        // A receiving stub such as BinderStub checks this token with enforceInterface before
        // reading any argument, which is why every request parcel is built here.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.firebase.auth.api.internal.IFirebaseAuthService");
        return obtain;
    }

    @Override
    public final void signInWithEmailCredential(EmailAuthCredential emailAuthCredential, AuthCallbacks callback) {
        Parcel data = obtainRequestParcel();
        ipc.ParcelHelper.writeParcelable(data, emailAuthCredential);
        ipc.ParcelHelper.writeCallback(data, callback);
        transactAndCheck(data, 29);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
