package app.chess.model;

/** Order matters: ChessGame switches on the ordinal. */
public enum GameResult {
    WhitesWin, BlacksWin, Draw, Undefined
}
