package app.dialogs;

import app.core.OpponentInfo;

/** A player of online play: database user id and shown name. */
public final class PlayerIdentity extends OpponentInfo {
    public final String userId;

    public PlayerIdentity(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
