package elmelio.ui.games;

/** A saved game started from a puzzle. */
public class PuzzleGame extends SavedBoardGame {
}
