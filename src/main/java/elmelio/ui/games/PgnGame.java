package elmelio.ui.games;

import app.util.Utils;

/**
 * Represents a game record in Portable Game Notation (PGN) format.
 * Contains metadata fields such as Event, Site, Dates, Players, Result, and FEN.
 */
public final class PgnGame {
    
    /** Name of the event (e.g., tournament name). */
    public String Event;

    /** Location of the event (e.g., city or site). */
    public String Site;

    /** Date the game was played. */
    public String Date;

    /** Name of the White player. */
    public String White;

    /** Name of the Black player. */
    public String Black;

    /** Result of the game (e.g., "1-0", "0-1", or "1/2-1/2"). */
    public String Result;

    /** Optional starting position (FEN string), if not standard. */
    public String FEN;

    /** Game moves as a single string. */
    public String moves;

    /**
     * Returns the full PGN text representation of the game, including metadata and moves.
     *
     * @return The PGN string representing this game.
     */
    @Override
    public final String toString() {
        // Empty tags are filled with the PGN placeholders ("?", "????.??.??", "*"). They are
        // written back into the fields, so after the first call none of these six fields is null
        // or empty.
        if (Utils.isNullOrEmpty(Event)) {
            Event = "?";
        }
    
        if (Utils.isNullOrEmpty(Site)) {
            Site = "?";
        }
    
        if (Utils.isNullOrEmpty(Date)) {
            Date = "????.??.??";
        }
    
        if (Utils.isNullOrEmpty(White)) {
            White = "?";
        }
    
        if (Utils.isNullOrEmpty(Black)) {
            Black = "?";
        }
    
        if (Utils.isNullOrEmpty(Result)) {
            Result = "*";
        }
    
        // The tag order is fixed: Event, Site, Date, White, Black, then an always-empty GameType,
        // then Result. FEN is added only when it is set.
        String game = "[Event \"" + Event + "\"]\n" +
                "[Site \"" + Site + "\"]\n" +
                "[Date \"" + Date + "\"]\n" +
                "[White \"" + White + "\"]\n" +
                "[Black \"" + Black + "\"]\n" +
                "[GameType \"" + "" + "\"]\n" +
                "[Result \"" + Result + "\"]\n";
        if (!Utils.isNullOrEmpty(FEN)) {
            game += "[FEN \"" + FEN + "\"]\n";
        }
    
        // The blank line separates the tag section from the movetext.
        game += "\n" + moves;
    
        return game;
    }
}
