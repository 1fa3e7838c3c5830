/*
 * Drives one chess game on screen: it turns board taps into moves, paints cell highlights, runs
 * the clocks, and saves and restores games. startGame and loadGame both call resetGame first,
 * build the board, players, ChessGame and clocks, then hand the game back-references to this
 * object. onCellClick picks an origin cell, then moves to a destination, and sends the move to the
 * host in online or remote mode. The board, selectedCell, game, clocks and boardView fields are
 * shared across all of these. Most methods assume a setup method has run, because they dereference
 * game and clocks without a check.
 */
package app.chess.game;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.ji0;
import com.google.android.gms.internal.ads.BoardPiece;
import com.my.tracker.obfuscated.ConfigValidator;

import ad.interstitial.parser.GameMessage;

import app.callback.PostedAction;
import app.chess.AiEngine;
import app.chess.AiPlayer;
import app.chess.BoardCell;
import app.chess.ChessGame;
import app.chess.ChessGame2;
import app.chess.ChessMove;
import app.chess.MoveHistory;
import app.chess.PieceType;
import app.chess.SignInContinuation;
import app.chessboard.BoardInputListener;
import app.chess.PieceColor;
import app.chess.model.GameState;
import app.chess.model.Square;
import chess.core.MoveType;
import app.core.OpponentInfo;
import app.common.ElapsedTime;
import app.common.FeatureFlags;
import app.dialogs.GameStartDialog;
import app.dialogs.OnlineGame;
import notation.MoveEncoder;
import app.text.StringHelper;
import app.ui.dialog.ButtonDialog;
import app.util.Utils;
import app.view.CellState;

import java.util.ArrayList;
import java.util.List;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.BoardGameLogic;
import elmelio.ui.games.CellInteractionListener;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.SavedBoardGame;

/**
 * Holds the live game state for the board view and receives its cell taps and accessibility
 * queries. The setup methods must run before any method that reads game.
 */
public final class ChessGameFragment
        extends BoardGameLogic
        implements CellInteractionListener, BoardInputListener {

    /**
     * Seconds left at or below which showCountdown shows the number; 0 is excluded.
     */
    public static final int     LOW_TIME_THRESHOLD   = 20;
    private static final float TICK_SOUND_VOLUME    = 3.0F;
    private static final float DROP_SOUND_VOLUME    = 1.0F;

    /**
     * Position shared by the game, the board view and saved-game export; each setup method
     * replaces it.
     */
    public BoardPosition       board;
    /**
     * Origin of a pending move, or null when nothing is picked; refreshBoard clears it after each
     * redraw.
     */
    public Square           selectedCell;
    public ChessGame           game;
    public ChessGameHost settings;
    public ClockPanel          clocks;
    public TextView            statusText;
    public ChessBoardView2      boardView;

    /**
     * Stays a plain SignInContinuation in every setup path, while blackPlayer becomes the AI or
     * remote player, so getActivePlayer usually resolves to this field.
     */
    public SignInContinuation whitePlayer;
    public SignInContinuation blackPlayer;
    public AiEngine aiGame;
    public boolean pendingRestore;
    public ChessAppActivity hostActivity;
    /**
     * Used for the busy check before starting, for sending moves, for disconnecting in resetGame
     * and for the opponent name when saving; may be null outside online play.
     */
    public OnlineGame host;

    // -------------------------------------------------------------------------
    // Board cell interaction
    // -------------------------------------------------------------------------

    @Override
    public final String describeCell(int col, int row) {
        // Returns null when no position exists or the feature flag is off, so callers get no
        // description at all.
        if (board == null || !FeatureFlags.instance.isEnabled()) {
            return null;
        }

        // Builds the coordinate from the column letter and the rank counted from the bottom: col
        // 0, row 0 gives "A" and "8", and row 7 gives "1".
        StringBuilder sb = ConfigValidator.newBuilder(
                Character.toString((char) ('A' + col)),
                Integer.toString(8 - row));

        BoardPiece checker = ((BoardCell[][]) board.c)[row][col].piece;
        if (checker != null) {
            sb.append(", ").append(describePiece(checker));
            // The selected marker is added only for an occupied cell that equals selectedCell.
            if (selectedCell != null && selectedCell.column == col && selectedCell.row == row) {
                sb.append(" ").append(FeatureFlags.getText(R.string.term_cell_selected, context));
            }
        }

        return sb.toString();
    }

    @Override
    public final void onCellClick(int col, int row) {
        // gs and gameSettings both refer to the same settings object.
        ChessGameHost gs = settings;
        ChessGameHost gameSettings = settings;
        OnlineGame localHost = host;

        try
        {
            // A tap with no running game first opens the start dialog through resumeOrStart(true)
            // and then goes on to handle the tap. If the host reports it is busy, the tap is
            // dropped instead.
            if (game == null || game.state == GameState.Ended || game.state == GameState.NotStarted)
            {
                if (localHost.isBusy())
                    return;

                resumeOrStart(true);
            }

            if (getActivePlayer() == null)
                return;

            boolean isHumanTurn = getActivePlayer().isTurn;

            // Reject clicks that arrive when it is not the local player's turn.
            if (getActivePlayer() != null && !getActivePlayer().isTurn && isMultiplayer() && isGameStarted())
            {
                Toast.makeText(context, R.string.term_toast_not_your_turn, Toast.LENGTH_SHORT)
                        .show();

                return;
            }

            Square cell = new Square(col, row);

            if (board == null)
                return;

            // Taps outside the 8×8 grid are ignored, after the board null check.
            if (col < 0 || col >= 8 || row < 0 || row >= 8)
                return;

            // With a single possible move its origin is selected automatically.
            if (game.moves.size() == 1)
            {
                selectedCell = game.moves.get(0).from;
                showSelectionHint();
            }

            // First tap: only a cell that is the origin of a legal move becomes selected. Any
            // other tap leaves nothing selected and returns.
            if (selectedCell == null)
            {
                if (game.hasMoveFrom(cell))
                {
                    selectedCell = cell;
                    showSelectionHint();
                    highlightCells(cell, true);

                    if (gs.isTouchExplorationOn())
                        soundPlayer.play(DROP_SOUND_VOLUME, soundPlayer.load(R.raw.sound_drop));
                }
                return;
            }

            // Second tap: a legal destination plays the move, another origin re-selects, and any
            // other cell keeps the current selection unchanged.
            if (game.canMove(selectedCell, cell))
            {
                boardView.clearSelection();

                // Such a move is handed to Dispatchers.resolveMove and is not made here. The
                // host is passed in online and remote mode, to send the move.
                if (game.findMove(selectedCell, cell, null).promotion) // the move needs an extra choice first
                {
                    Dispatchers.resolveMove(gameSettings, context, game, selectedCell, cell,
                            FeatureFlags.onlineMode || GameSettings.remoteMode ? localHost : null);

                    return;
                }

                // The move is sent in SAN, computed from the current storage before makeMove
                // changes it, so the notation matches the position it was played from.
                if (FeatureFlags.onlineMode) {
                    localHost.sendMove(game.findMove(selectedCell, cell, null)
                            .toSan(game.storage));
                } else if (GameSettings.remoteMode) {
                    String hintText = game.findMove(selectedCell, cell, null)
                            .toSan(game.storage);

                    localHost.sendMessage(new GameMessage(3, hintText));
                }

                // The turn flag is cleared before makeMove, so taps that arrive while the move is
                // processed hit the not-your-turn check.
                game.activePlayer.isTurn = false;
                game.makeMove(selectedCell, cell, null);
            }
            else if (game.hasMoveFrom(cell))
            {
                selectedCell = cell;
                showSelectionHint();
                highlightCells(new Square(col, row), true);

                if (gs.isTouchExplorationOn())
                    soundPlayer.play(DROP_SOUND_VOLUME, soundPlayer.load(R.raw.sound_drop));
            }
        }
        catch (Exception ex)
        {
            // Any exception in tap handling is logged with the tag "Chess" and swallowed, so a bad
            // tap cannot break the view's input loop.
            Log.e("Chess", Log.getStackTraceString(ex));
        }
    }

    /**
     * The move number comes from the 1-based ply: ply 3 gives (3+1)/2 = 2, which prints "2. e4"
     * for white and "e5 .2" for black. Each "ooo" in the move text is replaced with "o".
     */
    public static String formatMove(ChessMove m, PieceColor color, int plyNumber)
    {
        int moveNumber = (plyNumber + 1) / 2;
        String str = m.toString().trim().replace("ooo", "o");

        return (color == PieceColor.WHITE)
                ? (moveNumber + ". " + str)
                : (str + " ." + moveNumber);
    }

    /**
     * Returns up to three of this colour's most recent moves, newest first and one per line. Any
     * exception, such as a missing game or an empty position list, yields the text built so far,
     * which is often "".
     */
    public final String getHistoryText(PieceColor color)
    {
        String result = "";

        try
        {
            int totalPlies = game.model.book.moves.size();
            // If the colour differs from the side to move in the latest position, that colour made
            // the last ply, so the walk starts at the final index. Otherwise it starts one index
            // earlier. Example: 5 plies, black to move, WHITE: indexes 4, 2, 0, printed as moves
            // 3, 2 and 1.
            boolean useOffset =
                    color != MoveEncoder.sideToMove(
                            game.model.book.positions.get(game.model.book.positions.size() - 1));

            int count = 0;

            if (useOffset)
            {
                for (int i = totalPlies - 1; i >= 0 && count < 3; count++, i -= 2)
                    result += formatMove(game.model.book.moves.get(i), color, i + 1) + "\n";
            }
            else
            {
                for (int i = totalPlies - 2; i >= 0 && count < 3; count++, i -= 2)
                    result += formatMove(game.model.book.moves.get(i), color, i + 1) + "\n";
            }
        }
        catch (Exception ignored) { }

        return result;
    }

    // -------------------------------------------------------------------------
    // Board refresh and cell highlighting
    // -------------------------------------------------------------------------

    public final void refreshBoard()
    {
        // Clocks switch here only for a local two-player game, because isMultiplayer is true for
        // single-player, online and remote games.
        if (!isMultiplayer())
            clocks.switchTurn();

        updateMoveLists();

        ChessBoardView2 view = boardView;

        // Redraw failures are ignored, so move lists are refreshed even when the view cannot
        // repaint.
        try {
            view.clearFigures();
            view.placePieces(board, false);
        } catch (Exception ignored) { }

        // When not the active player (multiplayer), skip clearing highlights.
        if (game.activePlayer != getActivePlayer() && isMultiplayer())
            return;

        selectedCell = null;
        highlightCells(null, true);
    }

    /**
     * Repaints all highlights from scratch. The target's own moves are marked Selected, other
     * origins Possible, and optionally the last move and attacked pieces too. With the
     * HighlightCells preference off, only the target is marked.
     */
    public final void highlightCells(Square target, boolean applyOverlay)
    {
        ChessGameHost fs = settings;
        ChessBoardView2 view = boardView;

        if (game == null)
            return;

        view.clearSelection();

        if (fs.prefs.getBoolean("HighlightCells", true))
        {
            // The last move is marked only for a general repaint (no target) in a non-local game.
            if (applyOverlay && fs.prefs.getBoolean("UseMarkLastMove", true)
                    && target == null && isMultiplayer())
            {
                if (game.model.book != null && game.model.book.moves.size() > 0)
                {
                    MoveHistory history = game.model.book;
                    List<ChessMove> lastMoves = new ArrayList<>();
                    // The loop starts at size-1, so it collects just the final move, and the size
                    // check above guarantees that lastMoves.get(0) exists.
                    for (int idx = Math.max(0, history.moves.size() - 1); idx < history.moves.size(); idx++)
                        lastMoves.add(history.moves.get(idx));

                    ChessMove lastMove = lastMoves.get(0);
                    view.bindPosition(lastMove.from, CellState.Exclusive);
                    view.bindPosition(lastMove.to, CellState.Exclusive);
                }
            }

            for (ChessMove m : game.moves)
            {
                // A move whose origin is not the tapped cell marks its origin as Possible. The
                // tapped cell's moves mark both that cell and each destination as Selected.
                if (target == null || !m.from.matches(target))
                    view.bindPosition(m.from, CellState.Possible);
                else
                {
                    view.bindPosition(target, CellState.Selected);
                    view.bindPosition(m.to, CellState.Selected);
                }
            }

            // Attacked pieces are the destinations of the opponent's capture moves that hold a
            // piece. The tapped cell is skipped so it keeps its Selected look.
            if (fs.prefs.getBoolean("UseShowAttackedPiecesKey", false))
            {
                List<Square> attacked = new ArrayList<>();

                if (game != null)
                {
                    ChessGame2 model = game.model;

                    List<ChessMove> opponentMoves = new ArrayList<>();

                    // Flip the side to move to list the opponent's moves, then flip back.
                    if (!model.position.isFinished())
                    {
                        model.position.whiteToMove ^= true;
                        opponentMoves = model.generateMoves();
                        model.position.whiteToMove ^= true;
                    }

                    for (ChessMove m : opponentMoves)
                    {
                        if (m.type == MoveType.BeatMove)
                        {
                            Square beat = m.to;
                            if (game.storage.c(beat).piece != null)
                                attacked.add(beat);
                        }
                    }
                }

                for (Square s : attacked)
                {
                    if (target == null || !s.matches(target))
                        view.bindPosition(s, CellState.InDanger);
                }
            }

            // With exactly one legal move, both of its ends are marked Selected, matching the
            // auto-selection in onCellClick.
            if (game.moves.size() == 1)
            {
                view.bindPosition(game.moves.get(0).from, CellState.Selected);
                view.bindPosition(game.moves.get(0).to, CellState.Selected);
            }
        }
        else if (target != null)
        {
            view.bindPosition(target, CellState.Selected);
        }
    }

    public final void loadGame(SavedBoardGame savedGame) throws Exception
    {
        GameSettings localSettings = settings;
        // Marks the settings as in-game before anything else, even if the rest of loading throws.
        localSettings.setInGame(true);

        boolean newBeginWhites  = savedGame.BeginWhites;
        singlePlayer = savedGame.IsSinglePlayer;
        boolean myColorIsWhite  = savedGame.MyColorIsWhite;

        board = new BoardPosition(savedGame.BoardData);

        ChessBoardView2 view1 = boardView;

        // resetGame acts on the old game, so it has to run before game is replaced. It stops both
        // clocks, so it also runs before the loaded game's clocks are set up.
        resetGame();

        clocks.setup(
                newBeginWhites ? ClockPanel.Side.Left : ClockPanel.Side.Right,
                new ElapsedTime(savedGame.WhitePlayerDuration),
                new ElapsedTime(savedGame.BlackPlayerDuration));

        // The board is flipped only in single-player when the local colour is black; two-player
        // loads always show white at the bottom.
        view1.setFlipped(singlePlayer ? !myColorIsWhite : false);

        whitePlayer = new SignInContinuation();

        if (singlePlayer)
        {
            // The AI strength is read from settings, not from the save, so a loaded game uses the
            // current level.
            aiGame = new AiEngine(localSettings.getAiLevel());
            blackPlayer = new AiPlayer(aiGame);
        }
        else
        {
            blackPlayer = new SignInContinuation();
        }

        // The new game's result goes to the level stats when the computer plays it.
        resultsTracked = blackPlayer instanceof AiPlayer;
        game = new ChessGame(board, whitePlayer, blackPlayer);
        game.gameScreen = this;
        game.moveScreen = this;
        game.analysisScreen = this;

        if (aiGame != null)
            aiGame.boundGame = game;

        view1.clearFigures();
        view1.placePieces(board, true);

        // The first argument is the local colour and the second is the side that moves first,
        // taken from the save's BeginWhites flag.
        game.start(
                myColorIsWhite ? PieceColor.WHITE : PieceColor.BLACK,
                newBeginWhites ? PieceColor.WHITE : PieceColor.BLACK);

        MoveHistory history =
                MoveHistory.parse(savedGame.History);

        // The history is replaced only when the saved text parses. If not, the game keeps the
        // history it built in start.
        if (history != null)
        {
            game.model.book = history;
        }

        // Highlights are painted on the local player's turn, or always in a game that is not
        // single-player.
        if (getActivePlayer().isTurn || !singlePlayer)
            highlightCells(null, true);

        updateMoveLists();

        ChessAppActivity activity = appActivity;
        if (activity != null)
            activity.onSetup();

        Toast.makeText(context, R.string.term_toast_game_loaded_started, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * The dialog opens when the user started this or when no saved board exists. Only an automatic
     * call with saved board data restores that game directly, which is why the flag passed to
     * startGame is always false there.
     */
    public final void resumeOrStart(boolean userInitiated) throws Exception
    {
        ChessGameHost fs = settings;

        boolean hasSavedGame = userInitiated
                || Utils.isBlank(
                fs.prefs.getString("SavedGameBoardData", ""));

        if (hasSavedGame)
        {
            GameStartDialog.show(context, fs, host);
        }
        else
        {
            startGame(hasSavedGame);
        }
    }

    /**
     * Sets up a game. With newOpponent true, it uses a fresh position and the new-game preferences
     * with zeroed clocks. With newOpponent false, it uses the SavedGame* preferences and the saved
     * clock durations.
     */
    public final void startGame(boolean newOpponent) throws Exception
    {
        ClockPanel localClocks = clocks;
        ChessBoardView2 view = boardView;
        ChessGameHost fs = settings;

        ClockPanel.Side leftMachine = ClockPanel.Side.Left;

        boolean myColorWhite;

        // This must run before game is replaced, as in loadGame, and before the clocks are set up:
        // it stops the old game's clocks.
        resetGame();

        if (newOpponent)
        {
            board = new BoardPosition();

            singlePlayer =
                    fs.prefs.getBoolean("IsSinglePlayer", true);

            myColorWhite = fs.prefs.getBoolean("MyCheckersAreWhites", true);

            localClocks.setup(
                    leftMachine,
                    new ElapsedTime(0L),
                    new ElapsedTime(0L));
        }
        else
        {
            String savedBoardData = fs.prefs.getString(
                    "SavedGameBoardData", "");

            board = new BoardPosition(savedBoardData);

            singlePlayer =
                    fs.prefs.getBoolean("SavedGameIsSinglePlayer", true);

            myColorWhite =
                    fs.prefs.getBoolean("SavedGameMyCheckersAreWhites", true);

            // The running clock is chosen from the saved position: white to move starts the Left
            // clock, black starts the Right clock.
            ClockPanel.Side activeMachine =
                    MoveEncoder.sideToMove(
                            fs.prefs.getString(
                                    "SavedGameBoardData", ""))
                            == PieceColor.WHITE
                            ? leftMachine
                            : ClockPanel.Side.Right;

            long whiteDuration = fs.prefs.getLong("SavedGameWhitePlayerDuration", 0L);
            ElapsedTime whiteElapsed = new ElapsedTime(whiteDuration);

            long blackDuration = fs.prefs.getLong("SavedGameBlackPlayerDuration", 0L);
            ElapsedTime blackElapsed = new ElapsedTime(blackDuration);

            localClocks.setup(activeMachine, whiteElapsed, blackElapsed);
        }

        // Both arms of the condition reduce to flipping the board exactly when the local colour is
        // black.
        view.setFlipped(singlePlayer ? !myColorWhite : (myColorWhite ? false : true));

        whitePlayer = new SignInContinuation();

        boolean humanVsHuman = false;

        // Online or remote play makes black a HumanPlayer linked to the host. This check wins over
        // the single-player preference.
        if (FeatureFlags.onlineMode || GameSettings.remoteMode)
        {
            HumanPlayer hp = new HumanPlayer();
            hp.onlineHost = host;
            blackPlayer = hp;
        }
        else if (singlePlayer)
        {
            settings.getAiLevel();

            InstallCheck engineInfo = InstallCheck.instance;
            ChessAppActivity activity = context;

            // The check runs once per InstallCheck instance. It passes only when the package name
            // matches and either of the two engine packages is installed, and the result is cached
            // in verified.
            if (!engineInfo.verified)
            {
                boolean paid = activity.getPackageName().equals("example.chess");
                engineInfo.verified = paid;

                if (paid)
                {
                    boolean engineInstalled =
                            InstallCheck.isInstalled(activity, engineInfo.primaryPackage);
                    engineInstalled =
                            engineInstalled
                                    ? engineInstalled
                                    : InstallCheck.isInstalled(activity, engineInfo.secondaryPackage);
                    engineInfo.verified = engineInstalled;
                }
            }

            int level = settings.getAiLevel();
            aiGame = new AiEngine(level);
            blackPlayer = new AiPlayer(aiGame);
        }
        else
        {
            blackPlayer = new SignInContinuation();
            humanVsHuman = true;
        }

        // The new game's result goes to the level stats when the computer plays it.
        resultsTracked = blackPlayer instanceof AiPlayer;
        game = new ChessGame(board, whitePlayer, blackPlayer);
        game.gameScreen = this;
        game.moveScreen = this;
        game.analysisScreen = this;

        if (aiGame != null)
            aiGame.boundGame = game;

        view.clearFigures();

        // In a local two-player game, the pieces of the colour opposite the local player get their
        // own drawable from the skin's cell style. All other pieces use the view's default
        // drawable.
        if (humanVsHuman)
        {
            BoardPosition snapshot = board;

            ng_colorBlock:
            {
            }

            PieceColor backColor = myColorWhite
                    ? PieceColor.BLACK
                    : PieceColor.WHITE;

            for (int row = 0; row < 8; row++)
            {
                for (int col = 0; col < 8; col++)
                {
                    BoardPiece cp = ((BoardCell[][]) snapshot.c)[row][col].piece;
                    if (cp == null)
                        continue;

                    if ((PieceColor) cp.c == backColor)
                    {
                        BoardSkin skin = view.getSkin();

                        int resId = skin.getCellStyle(
                                (PieceType) cp.d, (PieceColor) cp.c);

                        CustomDraw dr =
                                new CustomDraw(view, resId);

                        view.addFigure(dr, col, row, true);
                    }
                    else
                    {
                        view.addFigure(
                                view.createDraw(cp), col, row, true);
                    }
                }
            }
        }
        else
        {
            view.placePieces(board, true);
        }

        // A new game always starts with white to move. A restored game starts with the side to
        // move read from the saved position.
        if (newOpponent)
        {
            game.start(
                    myColorWhite ? PieceColor.WHITE : PieceColor.BLACK,
                    PieceColor.WHITE);
        }
        else
        {
            game.start(
                    myColorWhite ? PieceColor.WHITE : PieceColor.BLACK,
                    MoveEncoder.sideToMove(
                            fs.prefs.getString(
                                    "SavedGameBoardData", "")));

            MoveHistory model = MoveHistory.parse(
                    fs.prefs.getString(
                            "ExtentedSavedGameHistory", ""));

            // As in loadGame, an unparseable saved history leaves the history that start created.
            if (model != null)
            {
                game.model.book = model;
            }
        }

        // Paint cell highlights on the local player's turn or in a local game
        if (getActivePlayer().isTurn
                || (!singlePlayer
                && !FeatureFlags.onlineMode
                && !GameSettings.remoteMode))
        {
            highlightCells(null, true);
        }

        ChessAppActivity activity2 = appActivity;
        if (activity2 != null)
            activity2.onSetup();

        updateMoveLists();

        Toast.makeText(context, R.string.term_toast_game_started, Toast.LENGTH_SHORT).show();
    }

    // -------------------------------------------------------------------------
    // Game reset, clocks and helpers
    // -------------------------------------------------------------------------

    public final void resetGame()
    {
        // Stops both clocks and marks the old game Ended. It then clears the old game's
        // back-references to this object, so the old game no longer reports to this object.
        if (game != null)
        {
            ClockPanel clocks = this.clocks;
            clocks.whiteClock.stop();
            clocks.blackClock.stop();

            boardView.clearSelection();

            game.state = GameState.Ended;
            game.gameScreen = null;
            game.moveScreen = null;
            game.analysisScreen = null;
        }

        OnlineGame localHost = host;
        // The host connection is closed on every reset, including the reset at the start of a new
        // online game.
        if (localHost != null)
            localHost.disconnect();

        ChessAppActivity activity = appActivity;
        if (activity != null)
            activity.onSetup();
    }

    /**
     * game must be non-null here. The shown board falls back to the clocks' last board when the
     * game has no storage, and both updates are posted to the main looper so they run on the UI
     * thread.
     */
    public final void updateMoveLists()
    {
        ClockPanel localClocks = clocks;

        BoardPosition snapshot =
                game.storage != null ? game.storage : localClocks.shownBoard;

        if (snapshot != null)
        {
            localClocks.shownBoard = snapshot;
            new Handler(localClocks.activity.getMainLooper())
                    .post(new ji0(6, localClocks));
        }

        String whiteHistory = getHistoryText(PieceColor.WHITE);
        String blackHistory = getHistoryText(PieceColor.BLACK);

        new Handler(localClocks.activity.getMainLooper())
                .post(new HistoryUpdate(localClocks, whiteHistory, blackHistory));
    }

    /**
     * Stores the value on the clocks and then shows it only inside the low-time window. For
     * example, 15 shows "15": red with a tick sound on the local player's turn, green otherwise. A
     * value of 0 or 25 clears the text.
     */
    public final void showCountdown(int secondsLeft)
    {
        TextView tv      = statusText;
        ClockPanel lc1   = clocks;
        lc1.countdown = secondsLeft;

        if (secondsLeft == 0 || secondsLeft > LOW_TIME_THRESHOLD)
        {
            tv.setText("");
            return;
        }

        if (getActivePlayer().isTurn)
        {
            tv.setTextColor(Color.RED);
            soundPlayer.play(TICK_SOUND_VOLUME, soundPlayer.load(R.raw.sound_tick));
        }
        else
        {
            tv.setTextColor(Color.GREEN);
        }

        tv.setText(String.valueOf(secondsLeft));
    }

    /**
     * Announces the selection only when a cell is selected and the feature flag is on.
     */
    public final void showSelectionHint()
    {
        if (selectedCell == null)
            return;

        if (!FeatureFlags.instance.isEnabled())
            return;

        String text =
                FeatureFlags.getText(R.string.term_cell_selected, context);

        View localBoardView = boardView;

        if (localBoardView != null && text != null)
        {
            // A zero delay still defers the action to the view's message queue, so it runs after
            // the current tap has been handled.
            localBoardView.postDelayed(
                    new PostedAction(localBoardView, 3, text), 0);
        }
    }

    /**
     * Returns the white player if it is an AI, otherwise the black player if it is an AI,
     * otherwise null. It also returns null when either player is unset.
     */
    public final AiPlayer findAiPlayer()
    {
        if (whitePlayer == null || blackPlayer == null)
            return null;

        if (whitePlayer instanceof AiPlayer)
            return (AiPlayer) whitePlayer;

        if (blackPlayer instanceof AiPlayer)
            return (AiPlayer) blackPlayer;

        return null;
    }

    /**
     * The text starts with the colour word. It then adds a piece name chosen by the PieceType
     * ordinal, where ordinals 0, 1, 3, 4 and 5 have their own text and any other ordinal gets the
     * pawn text.
     */
    public final String describePiece(BoardPiece cp)
    {
        String prefix = ((PieceColor) cp.c == PieceColor.WHITE)
                ? FeatureFlags.getText(R.string.term_piece_white, context) + " "
                : FeatureFlags.getText(R.string.term_piece_black, context) + " ";

        StringBuilder sb = StringHelper.builderOf(prefix);

        switch (((PieceType) cp.d).ordinal()) {
            case 0:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_king, context));
                break;
            case 1:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_queen, context));
                break;
            case 4:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_bishop, context));
                break;
            case 5:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_knight, context));
                break;
            case 3:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_rook, context));
                break;
            default:
                sb.append(FeatureFlags.getText(R.string.term_chess_piece_pawn, context));
                break;
        }

        return sb.toString();
    }

    /**
     * Returns the player that is not the AI or remote HumanPlayer. Because setup always puts those
     * on black, this is normally whitePlayer, and it is null before setup.
     */
    public final SignInContinuation getActivePlayer()
    {
        if (whitePlayer == null || blackPlayer == null)
            return null;
        return (whitePlayer instanceof AiPlayer
                || whitePlayer instanceof HumanPlayer)
                ? blackPlayer
                : whitePlayer;
    }

    /**
     * Returns null without a game. Otherwise it captures the position string, the serialised
     * history, both clock times, the player mode and the opponent name.
     */
    public final SavedBoardGame buildSavedGame()
    {
        ClockPanel localClocks = clocks;
        GameSettings localSettings = settings;

        if (game == null)
            return null;

        SavedBoardGame sg = new SavedBoardGame();
        sg.BoardData = (String) board.e;
        sg.History   = game.model.book.serialize();

        // BeginWhites records the side to move in the current position, which startGame and
        // loadGame later use to choose the running clock.
        boolean beginWhites = MoveEncoder.sideToMove((String) board.e) == PieceColor.WHITE;
        sg.BeginWhites = beginWhites;

        sg.WhitePlayerDuration = localClocks.whiteClock.getElapsed().millis;
        sg.BlackPlayerDuration = localClocks.blackClock.getElapsed().millis;

        // IsSinglePlayer ends up true when an AI player exists or either player is a HumanPlayer,
        // and false only for two local players.
        boolean isHuman = true;
        if (findAiPlayer() != null)
        {
            isHuman = true;
        }
        else
        {
            isHuman = false;
            if (whitePlayer != null && blackPlayer != null)
            {
                if (whitePlayer instanceof HumanPlayer)
                    isHuman = true;
                else if (blackPlayer instanceof HumanPlayer)
                    isHuman = true;
            }
        }

        sg.IsSinglePlayer = isHuman;

        sg.MyColorIsWhite =
                ((PieceColor) whitePlayer.color == PieceColor.WHITE);

        // An offline single-player save names the opponent from the AI level: level 3 gives "AI
        // L3".
        if (singlePlayer)
        {
            if (!FeatureFlags.onlineMode)
            {
                sg.OpponentName = "AI L" + localSettings.getAiLevel();
                return sg;
            }
        }

        if (FeatureFlags.onlineMode)
        {
            OnlineGame localHost = host;
            if (localHost != null)
            {
                OpponentInfo opp = localHost.opponent;
                if (opp != null)
                    sg.OpponentName = opp.name;
            }
        }

        return sg;
    }

    /**
     * True only for a started game with more than five recorded plies, meaning at least six.
     */
    public final boolean hasEnoughMoves() {
        return game != null
                && game.state == GameState.Started
                && game.model.book != null
                && game.model.book.moves.size() > 5;
    }

    public final boolean isGameStarted() {
        return game != null && game.state == GameState.Started;
    }

    /**
     * True for single-player, online or remote games; false only for a local two-player game.
     */
    public final boolean isMultiplayer()
    {
        if (singlePlayer)
            return true;

        if (FeatureFlags.onlineMode)
            return true;

        return GameSettings.remoteMode;
    }

    public final boolean maybeShowReviewDialog()
    {
        ChessAppActivity activity = hostActivity;
        ChessGameHost fs = settings;

        int zeroVal = ButtonDialog.zeroValue;

        // Shows the dialog only after more than three launches and with an active network. The
        // flag is cleared before posting, so the dialog appears at most once until the flag is set
        // again.
        if (fs.getLaunchCount() <= 3)
            return false;

        if (fs.connectivityManager.getActiveNetworkInfo() == null)
            return false;

        if (fs.getFlag("showAdvancedReviewDialog3"))
        {
            fs.setFlag("showAdvancedReviewDialog3", false);
            new Handler().postDelayed(
                    new PostedAction(activity, 4, fs), 100L);
            return true;
        }

        return false;
    }
}
