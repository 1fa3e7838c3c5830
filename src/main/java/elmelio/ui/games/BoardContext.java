package elmelio.ui.games;

import elmelio.chess.ChessAppActivity;
import ui.BoardView;

/**
 * Holds board and activity references only; it has no logic of its own.
 */
public class BoardContext {
    public BoardView board;
    public boolean flag;
    public ChessAppActivity activity;
    public ChessAppActivity secondaryActivity;
}
