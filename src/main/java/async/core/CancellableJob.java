/*
 * Job handle that also exposes a CancellationException through getCancellationException.
 */
package async.core;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends JobHandle {
    CancellationException getCancellationException();
}
