/*
 * Binder proxy for the telemetry service, passing the binder and its descriptor string to the base
 * proxy.
 */
package app.telemetry;

import android.os.IBinder;

public final class ClientTelemetryProxy extends base.ServiceProxy {
    public ClientTelemetryProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
