package app.chess;

/** The computer player's brain: searches the bound game's position at its difficulty level. */
public final class AiEngine {
    public int difficulty;
    public ChessGame boundGame;

    public AiEngine(int level) {
        this.difficulty = level;
    }

    /** Best move for the side to move; runs the engine search, so call it off the UI thread. */
    public ChessMove findMove(ChessGame2 model) throws Exception {
        return model.searchBestMove(ChessGame2.randomizeMoveCount(difficulty));
    }
}
