package app.core;

/** Name of the opponent of an online game. */
public class OpponentInfo {
    public String name;
}
