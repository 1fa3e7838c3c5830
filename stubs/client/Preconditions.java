// Stand-in for the GMS Preconditions helper (empty-string checks).
package client;

public final class Preconditions {
    public static String checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    public static String checkNotEmpty(String s, Object message) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return s;
    }
}
