/*
 * Replays a saved game move by move and can resume play from any point. onCreate takes the host's
 * current game and builds a GameScreen engine for it. It then adds a hidden two-line info pane and
 * the engine's board view, and renders the move list. The move handlers change
 * moveHistory.position and load the stored position for that index. The game handlers swap in
 * another saved game's engine on the same board view. onClickStart copies the game with history
 * cut at the shown position and starts it through the host.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chess.ChessMove;
import app.chess.MoveHistory;
import app.chess.PieceColor;
import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.play_billing.o1_2;
import app.common.FeatureFlags;
import presenters.AdLog;
import app.chessboard.GameScreen;
import app.util.Utils;
import utils.ActivityHelper;

import java.util.ArrayList;

import elmelio.chess.R;
import elmelio.chess.view.ChessBoardView2;

public class BoardGameReviewActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created by the first engine and kept, so engines made later for other games are pointed at
     * this same view.
     */
    public ChessBoardView2 boardView = null;
    public LinearLayout historyLayout = null;
    public SavedBoardGame game = null;
    /**
     * Replaced whenever another game is shown; every handler casts it to GameScreen.
     */
    public AdLog presenter = null;

    /**
     * Renders a window of at most 36 plies in SAN, numbering white's plies and wrapping the
     * current one in a white font tag. The window starts 18 plies before the current move pair:
     * for position 41, 41/2*2 is 40, first is 22 and last is min(58, move count), and ply 22 is
     * labelled "12.". Each move is converted using the position stored at the same index.
     */
    public final void updateHistory() {
        String text = "";

        MoveHistory history = ((GameScreen) presenter).moveHistory;
        if (history != null) {
            ArrayList<ChessMove> moves = history.moves;
            ArrayList<String> sans = history.positions;
            // Any exception stops adding moves, and the text built so far is still shown.
            try {
                int size = 18;
                int middle = size * 2;
                int first = Math.max(0, (history.position / 2 * 2) - size);
                int last = Math.min(first + middle, moves.size());
                for (int i = first; i < last; i++) {
                    if (i == history.position) {
                        // The current move is highlighted
                        text += (i % 2 == 0 ? (i / 2 + 1) + "." : "") + "" + "<font color=\"#ffffff\">"
                                + moves.get(i).toSan(new BoardPosition(sans.get(i))) + "</font>" + " ";
                    } else {
                        text += (i % 2 == 0 ? (i / 2 + 1) + "." : "") + (moves.get(i).toSan(new BoardPosition(sans.get(i)))) + " ";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView tvText = findViewById(R.id.txtHistory);
        // An empty list, or a null history, hides the text view instead of showing blank text.
        if (Utils.isNullOrEmpty(text)) {
            tvText.setVisibility(View.INVISIBLE);
        } else {
            tvText.setText(Html.fromHtml(text));
            tvText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow();
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_game_review);

        // Without the host, the layout is shown with no board or move list.
        BaseGameRepository s = FeatureFlags.instance;
        if (s != null) {
            game = s.currentGame;
            presenter = s.createGameEngine(game);

            Button btnLeft = findViewById(R.id.btnGameLeft);
            Button btnRight = findViewById(R.id.btnGameRight);
            ImageButton btnLeftWrapper = findViewById(R.id.btnGameLeftWrapper);
            ImageButton btnRightWrapper = findViewById(R.id.btnGameRightWrapper);

            // Game navigation buttons are always hidden
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
            btnLeftWrapper.setVisibility(View.GONE);
            btnRightWrapper.setVisibility(View.GONE);

            RelativeLayout reviewParent = findViewById(R.id.reviewGameParent);
            GameScreen g = (GameScreen) presenter;

            int height = (int) o1_2.j(this, 46),
                    sidePadding = (int) o1_2.j(this, 20),
                    topPadding = (int) o1_2.j(this, 1),
                    bottomPadding = (int) o1_2.j(this, 2);
            o1_2.j(this, 3);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            LinearLayout currentMovePane = new LinearLayout(this);
            currentMovePane.setLayoutParams(layoutParams);
            currentMovePane.setOrientation(LinearLayout.VERTICAL);
            currentMovePane.setBackgroundResource(R.drawable.reversed_wooden_toolbar);

            LinearLayout.LayoutParams moveTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            moveTextParams.setMargins(sidePadding, bottomPadding, sidePadding, bottomPadding);
            // The info text view is created here but owned by the engine; it is fixed at two
            // lines.
            g.infoText = new TextView(this);
            g.infoText.setLayoutParams(moveTextParams);
            g.infoText.setPadding(bottomPadding, topPadding, bottomPadding, bottomPadding);
            g.infoText.setMinLines(2);
            g.infoText.setMaxLines(2);
            g.infoText.setTextColor(Color.parseColor("#aaaaaa"));
            g.infoText.setBackgroundColor(Color.parseColor("#22ffffff"));

            currentMovePane.addView(g.infoText);
            currentMovePane.setVisibility(View.GONE);
            historyLayout = currentMovePane;
            reviewParent.addView(currentMovePane);

            RelativeLayout boardContainer = findViewById(R.id.boardContainer);
            boardView = (ChessBoardView2) this.presenter.createView(this, false);
            int margin = (int) o1_2.j(this, 62);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
            // The pane was made GONE above, so the no-margin branch is the one taken.
            if ((historyLayout != null) && (historyLayout.getVisibility() != View.GONE)) {
                params.setMargins(0, margin, 0, 0);
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            boardView.setLayoutParams(params);
            boardContainer.addView(boardView);

            updateHistory();
        }
    }

    /**
     * Moves to the next saved game, wrapping from the last to the first; with 5 games, index 4
     * becomes 0. If the current game is not in the list, index stays -1 and nothing changes.
     */
    public void onClickNextGame(View v) {
        BaseGameRepository s = FeatureFlags.instance;
        if (s != null) {
            SavedBoardGame currentGame = game;

            SavedBoardGame nextGame = null;
            int index = s.getSavedGames().indexOf(currentGame);
            if (index >= 0) {
                index = (index + 1) % s.getSavedGames().size();
            }
            if (index >= 0) {
                nextGame = (SavedBoardGame) s.getSavedGames().get(index);
            }

            if (nextGame != null) {
                game = nextGame;
                // A new engine is made for the chosen game, given the existing board view and told
                // to reload it, so no second view is added.
                presenter = s.createGameEngine(game);
                ((GameScreen) presenter).boardView = boardView;
                ((GameScreen) presenter).reloadBoard();
                updateHistory();
            }
        }
    }

    /**
     * Steps back one game: index 0 becomes -1 and is then set to the last index. A game not in the
     * list also has index -1, so it jumps to the last game, unlike onClickNextGame.
     */
    public void onClickPreviousGame(View view) {

        BaseGameRepository s = FeatureFlags.instance;
        if (s != null) {
            SavedBoardGame currentGame = game;
            SavedBoardGame previousGame = null;
            int index = s.getSavedGames().indexOf(currentGame);
            if (index >= 0) {
                index--;
            }
            if (index == -1) {
                index = s.getSavedGames().size() - 1;
            }

            if (index >= 0) {
                previousGame = (SavedBoardGame) s.getSavedGames().get(index);
            }

            if (previousGame != null) {
                game = previousGame;
                presenter = s.createGameEngine(game);
                ((GameScreen) presenter).boardView = boardView;
                ((GameScreen) presenter).reloadBoard();
                updateHistory();
            }
        }
    }

    public void onClickStart(View view) {
        GameScreen gs = (GameScreen) presenter;

        // Copies every field of the shown game, then replaces History and BoardData so the new
        // game begins at the position now on screen.
        SavedBoardGame savedBoardGame = gs.game;
        SavedBoardGame clone = new SavedBoardGame();
        clone.Title = savedBoardGame.Title;
        clone.Description = savedBoardGame.Description;
        clone.Created = savedBoardGame.Created;
        clone.WhitePlayerDuration = savedBoardGame.WhitePlayerDuration;
        clone.BlackPlayerDuration = savedBoardGame.BlackPlayerDuration;
        clone.IsSinglePlayer = savedBoardGame.IsSinglePlayer;
        clone.MyColorIsWhite = savedBoardGame.MyColorIsWhite;
        clone.BeginWhites = savedBoardGame.BeginWhites;
        clone.BoardData = savedBoardGame.BoardData;
        clone.History = savedBoardGame.History;
        clone.CustomData = savedBoardGame.CustomData;

        MoveHistory historyObject = gs.moveHistory;
        // Round-tripping through serialize and parse gives a separate history to trim, leaving
        // gs.moveHistory untouched.
        String history_9 = historyObject.serialize();

        MoveHistory viableHistory = null;
        try {
            viableHistory = MoveHistory.parse(history_9);
            int size = viableHistory.moves.size();

            int moveIndex = historyObject.position;
            // The parsed copy takes the current position only when it lies in 0..size; otherwise
            // it keeps the position it was parsed with.
            if (moveIndex >= 0) {
                if (moveIndex <= size) {
                    viableHistory.position = moveIndex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loop ends only once moves.size() is at most position, so the moves after the shown
        // point are undone.
        while (viableHistory.position < viableHistory.moves.size()) {
            viableHistory.undo();
        }

        clone.History = viableHistory.serialize();

        // The engine's current board becomes the new game's starting position.
        clone.BoardData = gs.boardData.b();

        ChessMove previousPly = null;
        // previousPly is the move that follows the shown position, or null at the end of the
        // history, where BeginWhites keeps its copied value.
        if (previousPly == null) {
            previousPly = (historyObject.position < historyObject.moves.size()) ? (ChessMove) historyObject.moves.get(historyObject.position) : null;
        }
        // When a move follows the current position, the side of that move moves first in the new
        // game.
        if (previousPly != null) {
            clone.BeginWhites = gs.boardData.c(previousPly.from).piece.c == PieceColor.WHITE;
        }
        // The host starts the copy, and this review screen closes.
        FeatureFlags.instance.startGame(clone);
        finish();
    }

    public void onClickCancel(View v) {
        finish();
    }

    public void onClickRemoveGame(View v) {
        BaseGameRepository s = FeatureFlags.instance;
        if (s != null) {
            // The shown game is kept in a local, and the screen steps to the previous game first,
            // so another game is displayed before this one is deleted from the host.
            SavedBoardGame delete = game;
            onClickPreviousGame(null);
            s.removeGame(delete);
        }
    }

    public void onClickGoToStart(View v) {
        GameScreen gs = (GameScreen) presenter;
        try {
            // Re-parses the saved History rather than rewinding, sets position 0 and loads the
            // first stored position into the board; without stored positions the board is left as
            // it was, and the move text is refreshed either way.
            gs.moveHistory = MoveHistory.parse(gs.game.History);
            if (gs.moveHistory != null && gs.moveHistory.positions != null && gs.moveHistory.positions.size() > 0) {
                if (gs.moveHistory.moves.size() >= 0) gs.moveHistory.position = 0;
                gs.boardData = new BoardPosition((String) gs.moveHistory.positions.get(0));
                gs.boardView.refresh();
                gs.boardView.placePieces(gs.boardData, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateHistory();
    }

    public void onClickPrevious(View v) {
        GameScreen gs = (GameScreen) presenter;
        MoveHistory gsHistory = gs.moveHistory;

        ArrayList<ChessMove> moves = gsHistory.moves;
        ChessMove move = null;
        Integer index = gsHistory.position;
        String boardFen = null;
        // Position drops by one only when it is above zero; for example, at 5 move 4 is taken and
        // positions[4] is loaded, while at 0 nothing is redrawn.
        if (index > 0 && moves.size() > 0) {
            index--;
            move = moves.get(index);
            gsHistory.position = index;
        }

        ArrayList<String> sans = gsHistory.positions;
        index = gsHistory.position;
        if (index < sans.size()) {
            boardFen = sans.get(index);
        }

        // Only redraw when a move was stepped back
        if (move != null) {
            try {
                gs.boardData.e(boardFen);
                gs.reloadBoard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateHistory();
    }

    public void onClickNext(View v) {
        GameScreen gs = (GameScreen) presenter;
        MoveHistory gsHistory = gs.moveHistory;

        ArrayList<ChessMove> moves = gsHistory.moves;
        ChessMove move = null;
        Integer index = gsHistory.position;
        // Position rises by one while moves remain; from 5 it goes to 6, positions[6] is loaded
        // and the last move is marked. At the end of the moves nothing is redrawn.
        if (index < moves.size() && moves.size() > 0) {
            move = moves.get(index);
            index++;
            gsHistory.position = index;
        }

        ArrayList<String> sans = gsHistory.positions;
        String boardFen = null;
        index = gsHistory.position;
        if (index < sans.size()) {
            boardFen = sans.get(index);
        }

        if (move != null) {
            try {

                gs.boardData.e(boardFen);
                gs.reloadBoard();
                gs.showLastMove();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updateHistory();
    }

}
