package elmelio.ui.games;

/** A saved game that came from an import. */
public class ImportedBoardGame extends SavedBoardGame {
}
