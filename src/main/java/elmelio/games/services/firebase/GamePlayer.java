package elmelio.games.services.firebase;

/** A player entry of a game in the database. */
public final class GamePlayer {
    public String pid;
    public String name;

    public GamePlayer() {
    }

    public GamePlayer(String pid, String name) {
        this.pid = pid;
        this.name = name;
    }
}
