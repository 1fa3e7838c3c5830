/*
 * Unchecked exception built from a message and a cause.
 */
package async.core;

public final class CoroutineInternalException extends RuntimeException {
    public CoroutineInternalException(String str, Throwable th) {
        super(str, th);
    }
}
