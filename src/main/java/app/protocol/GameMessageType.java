package app.protocol;

/** Wire codec of the GameMessage types 1..19: one letter each, 'A' for 1 up to 'S' for 19. */
public final class GameMessageType {
    public static char toPrefix(int type) {
        return (char) ('A' + type - 1);
    }

    /** Type of a prefix letter; anything else is 1 (Undefined). */
    public static int from(char prefix) {
        return prefix >= 'A' && prefix <= 'S' ? prefix - 'A' + 1 : 1;
    }
}
