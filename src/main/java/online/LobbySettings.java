package online;

/** Whether the online lobby is offered. */
public final class LobbySettings {
    public static boolean enabled;
}
