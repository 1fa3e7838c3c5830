package online;

/** Holds the Play Games player consumer. */
public final class PlayerConsumers {
    public static Object consumer;
}
