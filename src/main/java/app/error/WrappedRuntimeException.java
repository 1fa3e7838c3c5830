/*
 * Unchecked exception that carries any Throwable as its cause, so checked ones can propagate.
 */
package app.error;

public final class WrappedRuntimeException extends RuntimeException {
    public WrappedRuntimeException(Throwable th) {
        super(th);
    }
}
