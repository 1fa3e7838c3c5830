/*
 * Minimal binder proxy base that stores the remote binder and returns it from asBinder.
 */
package app.binder;

import android.os.IBinder;
import android.os.IInterface;

public class BinderProxyBase implements IInterface {
    public final IBinder binder;

    public BinderProxyBase(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
