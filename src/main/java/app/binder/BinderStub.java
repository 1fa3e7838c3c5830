/*
 * Base for objects that receive binder transactions in this process: the stub is its own binder,
 * hands system codes to Binder and routes application codes to dispatchTransaction once the
 * interface token has been checked.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Codes above 0xffffff are system transactions handled by Binder itself.
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        if (code > 0xffffff)
            handled = super.onTransact(code, data, reply, flags);
        else {
            // enforceInterface throws SecurityException when the parcel's leading token differs
            // from this stub's descriptor, so a mismatched caller never reaches
            // dispatchTransaction.
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }

        if (handled)
            return true;

        return dispatchTransaction(data, code);
    }

    // Handles an application transaction; subclasses provide the implementation.
    public boolean dispatchTransaction(Parcel data, int code) {
        throw null;
    }
}
