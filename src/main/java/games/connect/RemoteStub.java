/*
 * Base binder that registers itself under a descriptor and sends incoming calls on to
 * dispatchTransaction.
 */
package games.connect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// Android binder stub
public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String namespace) {
        this.attachInterface(this, namespace);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int transactionId, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to 16777215 (0xFFFFFF, the top of Binder's user range) must carry this
        // interface's token. Higher system codes go to Binder first and reach dispatch only if
        // Binder does not handle them.
        if (transactionId <= 16777215) {
            data.enforceInterface(this.getInterfaceDescriptor());
        } else if (super.onTransact(transactionId, data, reply, flags)) {
            return true;
        }
        return this.dispatchTransaction(transactionId, data, reply);
    }

    public boolean dispatchTransaction(int transactionId, Parcel data, Parcel reply) {
        throw null;
    }
}
