package app.matchmaking;

import app.stats.PlayerStats;
import app.time.TimeStamp;
import elmelio.ui.games.BaseGameRepository;

/** One sign-in log line: e-mail, name, rating and date. */
public final class PgnExporter {
    public static String export(BaseGameRepository repository) {
        PlayerStats stats = repository.getPlayerStats();
        return stats.email + "; " + stats.fullName + "; " + (int) stats.rating + "; " + TimeStamp.now() + "\n";
    }
}
