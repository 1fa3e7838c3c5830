/*
 * Chess-specific game repository. It supplies a lazily built board editor, piece image ids taken
 * from the current BoardSkin, and one reusable puzzle presenter. It also rebuilds engines from
 * saved games and provides the full puzzle theme list, built once from PuzzleTable and cached in a
 * static field.
 */
package app.chess.game;

import app.chess.ChessTheme;
import app.chess.MoveHistory;
import app.chess.PieceType;
import app.chess.PuzzleBoardPresenter;
import app.chess.PuzzleTable;
import app.chess.PieceColor;
import app.chessboard.GameScreen;
import app.common.FeatureFlags;
import app.matchmaking.BasePresenter;
import com.google.android.gms.internal.ads.BoardPosition;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;
import elmelio.ui.games.SavedBoardGame;
import puzzles.PuzzleEntry;

import java.util.ArrayList;
import java.util.List;

public final class ChessGameHost extends BaseGameRepository {

	public PuzzleBoardPresenter board;

	/**
	 * Created once per host, with rook and the white side as defaults and with this host as its
	 * settings.
	 */
	@Override
	public CompositionEditor getBoardController() {
		if (boardController == null) {
			CompositionEditor controller = new CompositionEditor();

			controller.pieceType = PieceType.Rook;
			controller.whiteSide = true;
			controller.settings = this;

			boardController = controller;
		}

		return boardController;
	}

	/**
	 * Reads imageId from the current skin's white piece artwork. getSkin must return a BoardSkin
	 * or the cast fails.
	 */
	@Override
	public int getWhiteSquareColor() {
		return ((BoardSkin) getSkin()).whitePieces.imageId;
	}

	@Override
	public int getBlackSquareColor() {
		return ((BoardSkin) getSkin()).blackPieces.imageId;
	}

	/**
	 * One presenter is reused. Its first use sets white as the player colour and default flags;
	 * every call swaps in the given puzzle, which must be a ChessTheme, and reloads it.
	 */
	@Override
	public BasePresenter getRulesFor(final PuzzleEntry gameType) {
		if (board == null) {
			board = new PuzzleBoardPresenter();
			board.playerColor = PieceColor.WHITE;
			board.flags = FeatureFlags.DEFAULT;
			board.progress = this;
		}

		board.puzzle = ((ChessTheme) gameType);
		board.loadPuzzle();

		return board;
	}

	@Override
	public int getWhiteNewGameTitle() {
		return R.string.term_new_game_white;
	}

	@Override
	public int getBlackNewGameTitle() {
		return R.string.term_new_game_black;
	}

	@Override
	public GameScreen createGameEngine(final SavedBoardGame game) {
		GameScreen instance = new GameScreen();
		instance.game = game;
		// A parse failure is only printed and the engine is still returned. boardData is set if
		// only the history failed to parse, and neither field is set if the board data failed.
		try {
			instance.boardData = new BoardPosition(game.BoardData);
			instance.moveHistory = MoveHistory.parse(game.History);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return instance;
	}

	@Override
	public List<PuzzleEntry> getGameTypes() {
		// The cache is a static field of the base class, so the list is built once per process and
		// every host then returns that same list.
		if (BaseGameRepository.cachedList != null) {
			return BaseGameRepository.cachedList;
		}

		ArrayList list = new ArrayList();

		PuzzleEntry.counter = 0;

		// Each level gets its own block of a thousand ids: 1000, 2000, 3000 and 4000 onwards, one
		// theme per row of its PuzzleTable array. The loops follow the arrays' lengths, so a level
		// may hold up to 1000 rows before its ids run into the next block.
		int id = 1000;
		for (int i = 0; i < PuzzleTable.positions.length; i++) {
			ChessTheme theme = new ChessTheme(id++, 1,
					PuzzleTable.positions[i][0], PuzzleTable.positions[i][1]);
			list.add(theme);
		}

		id = 2000;
		for (int i = 0; i < PuzzleTable.puzzles.length; i++) {
			ChessTheme theme = new ChessTheme(id++, 2,
					PuzzleTable.puzzles[i][0], PuzzleTable.puzzles[i][1]);
			list.add(theme);
		}

		id = 3000;
		for (int i = 0; i < PuzzleTable.puzzles2.length; i++) {
			ChessTheme theme = new ChessTheme(id++, 3,
					PuzzleTable.puzzles2[i][0], PuzzleTable.puzzles2[i][1]);
			list.add(theme);
		}

		id = 4000;

		for (int i = 0; i < PuzzleTable.puzzles3.length; i++) {
			ChessTheme theme = new ChessTheme(id++, 4,
					PuzzleTable.puzzles3[i][0], PuzzleTable.puzzles3[i][1]);
			list.add(theme);
		}

		BaseGameRepository.cachedList = list;
		return list;
	}

	@Override
	public boolean isTouchExplorationOn() {
		return this.accessibilityManager != null
				&& this.accessibilityManager.isEnabled()
				&& this.accessibilityManager
						.isTouchExplorationEnabled();
	}
}
