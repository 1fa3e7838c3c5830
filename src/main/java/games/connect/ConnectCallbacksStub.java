/*
 * Binder callback stub registered under the IGamesConnectCallbacks descriptor that keeps the
 * callback it completes; it does not store the ConnectClient argument.
 */
package games.connect;

public final class ConnectCallbacksStub extends CallbackStubBase {
    public final i9.i_2 callback;

    public ConnectCallbacksStub(ConnectClient connectClient, i9.i_2 callback) {
        super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks");
        this.callback = callback;
    }
}
