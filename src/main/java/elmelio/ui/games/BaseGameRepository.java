/*
 * Keeps saved games, category names, game history, starred and solved puzzles and the composed
 * game in memory, and persists each to the preferences store, with lists stored as hex-encoded
 * serialized objects. Each getter loads its field from preferences on its first call and caches
 * it, so later calls and the matching save method work on that same list. A save method returns
 * without writing while its field is still null. Saved games are also indexed by a title-derived
 * category in gamesByTitle, which addToTitleIndex and removeGame keep in step with savedGames and
 * the category list.
 */
package elmelio.ui.games;

import com.google.android.gms.internal.ads.PreferenceWriter;

import app.chess.game.CompositionEditor;
import app.chessboard.GameScreen;
import app.common.ElapsedTime;
import puzzles.PuzzleEntry;
import app.matchmaking.BasePresenter;
import app.time.TimeStamp;
import app.titles.TitleUtils;
import app.util.Utils;
import support.CodecUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseGameRepository extends GameSettings {
	public boolean pieceTakesShadowMode;
    public boolean freeInstallation;
	public boolean DrawButtonEnabled;
    public Class<?> activityClass;

	public List<Integer> pendingIds;
	public List<SavedBoardGame> savedGames;
    /**
     * Maps a category name to its games, newest added first, and is used as Map<String,
     * List<SavedBoardGame>>. It must already hold a map before getSavedGames, addToTitleIndex or
     * removeGame run.
     */
    public HashMap gamesByTitle;
    public SavedBoardGame currentGame;
    
    /**
     * Preference key for the saved-games list, read by getSavedGames and written by saveGames, so
     * it must be set before either is called.
     */
    public String savedGamesKey;
	public ArrayList categories;

    public List<SavedGameInfo> gameHistory;
    public SavedBoardGame composedGame;
	public CompositionEditor boardController;
	/**
	 * starredPuzzles and solvedPuzzles stay null until their getters load them, and
	 * saveSolvedPuzzles writes nothing before that.
	 */
	public List<Integer> starredPuzzles;
	public List<String> solvedPuzzles;
	
	public static ArrayList<PuzzleEntry> cachedList = null;
	public static PuzzleEntry selectedType;

    public abstract CompositionEditor getBoardController();

    public abstract List<PuzzleEntry> getGameTypes();

	public abstract GameScreen createGameEngine(SavedBoardGame savedGame);

    public abstract BasePresenter getRulesFor(PuzzleEntry type);

	/**
	 * A game whose title yields no category is left out of the index, and a category's list is
	 * created on first use.
	 */
	public final void addToTitleIndex(
		SavedBoardGame game) {

		Map<String, List<SavedBoardGame>> map = this.gamesByTitle;
	
		String category = TitleUtils.getCategory(game.Title);
		
		if(category == null) {
			return;
		}
		
		if(!map.containsKey(category)) {
			map.put(category, new ArrayList<SavedBoardGame>());
		}
		
		List<SavedBoardGame> list = map.get(category);
		
		// Inserting at the front reverses load order: stored games A then B in one category give
		// the list [B, A].
		list.add(0, game);
	}
	
	/**
	 * Returns the stored spent time only when the stored date falls on today, otherwise zero.
	 * Missing keys default to 0.
	 */
	public final ElapsedTime getTodayPuzzleTime() {
		long date = this.preferences
				.getLong("PuzzleSpentDateKey", 0);
		
		Date prevDate = new Date(date);

		// Drops the time of day with the deprecated local-time Date constructor, so any moment on
		// a day maps to that day's midnight.
		Date prevDay = new Date(
				prevDate.getYear(),
				prevDate.getMonth(),
				prevDate.getDate());
		
		TimeStamp day = new TimeStamp(prevDay.getTime());
		
		Date d1 = (Date)day.value;
		Date d2 = ((Date)TimeStamp.today().value);

		// This is exact millisecond equality, so the result is non-zero only when
		// TimeStamp.today() yields that same midnight value.
		boolean isSameDay = (d1.getTime() == d2.getTime());
		
		if(isSameDay) {
			long spent = this.preferences
					.getLong("PuzzleSpentTimeKey", 0);
			
			ElapsedTime time = new ElapsedTime(spent);
			return time;
		}
		
		return new ElapsedTime(0);
	}

	/**
	 * Loads the starred ids lazily. No stored data, or a decode that throws, leaves the empty list
	 * created here, which later calls return and share.
	 */
	public final List<Integer> getStarredPuzzles() {
		if(this.starredPuzzles == null) {
			this.starredPuzzles = new ArrayList<Integer>();
			
			String prefKey = "StarredPuzzlesKey";
			
			String data = this.preferences.getString(prefKey, "");
			if(Utils.isNullOrEmpty(data) == true) {
				return this.starredPuzzles;
			}
			
			try {
				this.starredPuzzles = ((List<Integer>)CodecUtils.deserializeHex(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return this.starredPuzzles;
	}

	@SuppressWarnings("unchecked")
	public final List<String> getSolvedPuzzles() {
		if(this.solvedPuzzles == null) {
			this.solvedPuzzles = new ArrayList<String>();
			
			String prefKey = "SolvedPuzzles";
			
			String data = this.preferences.getString(prefKey, "");
			if(Utils.isNullOrEmpty(data) == true) {
				return this.solvedPuzzles;
			}
			
			try {
				this.solvedPuzzles = ((List<String>)CodecUtils.deserializeHex(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return this.solvedPuzzles;
	}

	
	/**
	 * Loads the list stored under savedGamesKey once and indexes each decoded game by category. If
	 * decoding throws, the empty list stays and nothing is indexed.
	 */
	@SuppressWarnings("unchecked")
	public final List<SavedBoardGame> getSavedGames() {
		if(this.savedGames == null) {
			this.savedGames = new ArrayList<SavedBoardGame>();
			
			String bookmarks = this.savedGamesKey; 
			
			String data = this.preferences.getString(bookmarks, "");
			
			if(Utils.isNullOrEmpty(data) == true) {
				return this.savedGames;
			}

			try {
				
				this.savedGames = ((List<SavedBoardGame>)CodecUtils.deserializeHex(data));

				for(Iterator<SavedBoardGame> iter = this.savedGames.iterator(); iter.hasNext(); ) {
					SavedBoardGame savedGame = iter.next();
					
					addToTitleIndex(savedGame);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return this.savedGames;
	}
	
	/**
	 * Removal relies on the equals that SavedBoardGame inherits, which is identity, so the
	 * argument must be the same instance held in the list.
	 */
	public final void removeGame(
			SavedBoardGame puzzle) {
		
		List<SavedBoardGame> games = getSavedGames();
		Map<String, List<SavedBoardGame>> map = this.gamesByTitle;

		games.remove(puzzle);
		
		String category = TitleUtils.getCategory(puzzle.Title);
		
		if(category != null) {
			List<SavedBoardGame> list = map.get(category);
			
			if(list != null) list.remove(puzzle);
			
			// When the category's index list is missing or now empty, the category is dropped, the
			// last category is cleared and the category list is saved. The games list is saved in
			// every case.
			if(list == null || list.size() == 0) {
				ArrayList<String> categories = (ArrayList<String>)getCategories();
				
				categories.remove(category);
			
				setLastCategory(null);
				saveCategories();
			}
		}
		
		saveGames();
	}
	

	/**
	 * Categories are stored as one string joined by single backslashes, so "Open\End" gives [Open,
	 * End]. A missing or null value gives an empty list, matching the null that saveCategories
	 * writes for an empty list.
	 */
	public final List<String> getCategories() {
		if(this.categories == null) {
			String prefKey = "SavedGamesCategoriesKey";
			
			String data = this.preferences.getString(prefKey, null);
			
			if(data == null) {
				this.categories = new ArrayList<String>(); 
			}
			else {
				// The regex matches one backslash, the separator saveCategories writes, so
				// category names must not contain one.
				String[] items = data.split("\\\\");
				
				this.categories = new ArrayList<String>(Arrays.asList(items));
			}
		}
		
		return this.categories;
	}

	/**
	 * Writes the whole cached list under savedGamesKey. Errors while encoding or writing are only
	 * printed.
	 */
	public final void saveGames() {
		if(this.savedGames == null) {
			return;
		}

		try {
			
			String serializedData = CodecUtils.serializeHex((Serializable) this.savedGames);
			
			boolean status = 
				this.preferences
					.edit()
					.putString(savedGamesKey, serializedData)
					.commit();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final void saveCategories() {
		List<String> list = getCategories();
		
		String data = null;
		
		if(list != null && list.size() != 0) {
			data = "";
			
			for(String name : list) {
				// Each name gets a trailing backslash and the last one is stripped: [Open, End]
				// becomes "Open\End\" and then "Open\End".
				data += name + "\\";
			}
			
			data = Utils.removeSuffix(data, "\\");
		}
		
		boolean status = 
			this.preferences
				.edit()
				.putString("SavedGamesCategoriesKey", data)
				.commit();
		
	}

	
	public final void saveSolvedPuzzles() {
		List<String> data = this.solvedPuzzles;
		
		if(data == null) {
			return;
		}

		try {
			
			String serializedData = CodecUtils.serializeHex((Serializable) data);
			
			boolean status = 
				this.preferences
					.edit()
					.putString("SolvedPuzzles", serializedData)
					.commit();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}


	public final void setLastCategory(String name) {
		boolean status = 
			this.preferences
				.edit()
				.putString("SavedGamesLastCategoryKey2", name)
				.commit();
	}


	/**
	 * Caches the game as composedGame and stores it twice, first as the whole encoded game and
	 * then as its BoardData string alone under a second key. A null game is ignored.
	 */
	public final void saveComposedGame(
			SavedBoardGame game) {
		
		if(game == null) {
			return;
		}
		
		this.composedGame = game;
		
		try {
			
			String data = CodecUtils.serializeHex(game);
			
			boolean status = 
				this.preferences
					.edit()
					.putString("ComposedGamePosition", data)
					.commit();
			
			status = 
				this.preferences
					.edit()
					.putString("ComposedGameLastPosition", this.composedGame.BoardData)
					.commit();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	
	public final void saveHistory() {
		List<SavedGameInfo> history = this.gameHistory;
		
		if(history == null) {
			return;
		}
		
		// Drops the oldest entries from the front, changing the cached list too, so 33 entries
		// lose the first 3 before encoding.
		while(history.size() > 30) {
			history.remove(0);
		}

		try {
			
			String data = CodecUtils.serializeHex((Serializable) history);
			
			boolean status = 
				this.preferences
					.edit()
					.putString("SavedGamesHistory3Key", data)
					.commit();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	
	/**
	 * Follows the same lazy pattern, reading the key that saveHistory writes. saveHistory trims
	 * from the front, treating the list as oldest first.
	 */
	@SuppressWarnings("unchecked")
	public final List<SavedGameInfo> getGameHistory() {

		if(this.gameHistory == null) {
			this.gameHistory = new ArrayList<SavedGameInfo>();
			
			String historyKey = "SavedGamesHistory3Key";
			
			String data = this.preferences.getString(historyKey, "");
			
			if(Utils.isNullOrEmpty(data) == true) {
				return this.gameHistory;
			}

			try {
				this.gameHistory = ((List<SavedGameInfo>)CodecUtils.deserializeHex(data));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return this.gameHistory;
	}
	
	/** Hands a game to the main screen, which offers to start it when it resumes. */
	public final void startGame(SavedBoardGame game) {
		saveComposedGame(game);
	}

	/** Writes the cached stats and game history. */
	public final void saveState() {
		saveStats();
		saveHistory();
	}

	public final void setEscapeGame(
			boolean value) {
		PreferenceWriter.putBoolean(this.preferences, "EscapeGameKey", value);
	}

}
