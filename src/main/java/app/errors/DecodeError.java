package app.errors;

/**
 * Error carrying a message about malformed data.
 */
public final class DecodeError extends Error {
    public DecodeError(String message) {
        super(message);
    }
}
