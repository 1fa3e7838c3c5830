/*
 * Unchecked exception for an invalid state, with an optional message.
 */
package app.lazy;

public class StateException extends RuntimeException {
    public StateException() {
        super();
    }

    public StateException(String message) {
        super(message);
    }
}
