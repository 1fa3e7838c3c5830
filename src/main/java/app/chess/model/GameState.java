/*
 * Lifecycle stages of a game: not started, started and ended.
 */
package app.chess.model;

public enum GameState {
    NotStarted, Started, Ended
}
