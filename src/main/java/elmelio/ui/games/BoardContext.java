/*
 * Plain holder grouping a board view, one flag and two activity references, with no behavior.
 */
package elmelio.ui.games;

import elmelio.chess.ChessAppActivity;
import app.board.BaseBoardView;

public class BoardContext {
    public BaseBoardView board;
    public boolean flag;
    public ChessAppActivity activity;
    public ChessAppActivity secondaryActivity;
}
