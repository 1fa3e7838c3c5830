/*
 * Sentinel object, compared by identity, that marks a lazy value not yet computed.
 */
package app.lazy;

public final class UninitializedValue {
    public static final UninitializedValue UNINITIALIZED = new UninitializedValue();
}
