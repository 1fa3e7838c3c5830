package elmelio.games.services.firebase;

/** An open challenge in the database: player id, player name, rating and the game key. */
public final class Challenge {
    public String pid;
    public String pn;
    public Integer el;
    public String ref;

    public Challenge() {
    }
}
