package r7;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;

import app.matchmaking.SignInListener;

/** Sign-in message helper. */
public final class a_2 {
    /** Shows msg as a toast when target is a Context, else hands it to the SignInListener. */
    public static void b(Object target, String msg) {
        if (target instanceof Context) {
            Toast.makeText((Context) target, msg, Toast.LENGTH_LONG).show();
        } else if (target instanceof SignInListener) {
            ((SignInListener) target).onSignInMessage(msg);
        }
    }

    public static Exception a(Status status) {
        return new Exception("Status: " + status);
    }
}
