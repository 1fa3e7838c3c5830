/*
 * Binder interface type for the callback object passed with each auth service call.
 */
package app.auth;

import android.os.IInterface;

public interface AuthCallbacks extends IInterface {

}
