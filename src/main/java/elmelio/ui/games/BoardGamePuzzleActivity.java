/*
 * Shows one puzzle board full screen, taken from the static BaseGameRepository.selectedType, and
 * keeps daily puzzle statistics in shared preferences. onCreate sets up optional sounds and calls
 * loadPuzzle to get a presenter. It then builds a SkinnedBoardView, hands it to the presenter and
 * attaches it to the layout. The previous and next handlers move selectedType through the host's
 * game type list with wrap-around, reload the presenter and reuse the same board view. The
 * stopwatch restarts in onResume; its elapsed time is folded into the stored daily total in
 * onPause and shown in the menu header.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boardview.BoardRenderer;
import app.board.BoardBitmap;
import app.chess.PuzzleBoardPresenter;
import app.chess.game.ChessGameHost;
import app.chess.game.HighlightedCellDrawable;
import com.google.android.gms.internal.ads.BoardPosition;
import com.my.tracker.obfuscated.ConfigValidator;
import app.common.ElapsedTime;
import app.common.FeatureFlags;
import core.DismissCallback;
import common.Stopwatch;
import app.time.TimeStamp;
import menus.MenuClickListener;
import menus.MenuDialog;
import app.text.StringHelper;
import puzzles.PuzzleEntry;
import app.matchmaking.BasePresenter;
import app.chessboard.SkinnedBoardView;
import support.CodecUtils;
import utils.ActivityHelper;
import app.ui.feedback.SoundPlayer;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import elmelio.chess.R;

/**
 * Shows the puzzle held in BaseGameRepository.selectedType. From here the user can step to
 * neighbouring puzzles, star the puzzle, report it or play it as a normal game. Time spent today
 * is kept in the shared preferences.
 */
public class BoardGamePuzzleActivity extends Activity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Measures time on this screen since the last onResume; onPause and onClickMenu read it to add
     * to today's puzzle time.
     */
    public final Stopwatch timer = new Stopwatch();
    /**
     * Set by loadPuzzle from the static selection; the play, report and star handlers and the
     * LastPuzzleIDKey writes read it.
     */
    public PuzzleEntry currentPuzzle = null;
    /**
     * Comes from storage.getRulesFor for the current puzzle; the handlers cast it to
     * PuzzleBoardPresenter, so they depend on getRulesFor returning that type.
     */
    public BasePresenter presenter = null;
    /**
     * Stays null when the PlaySounds preference is false, which is why onDestroy checks it before
     * releasing the pool.
     */
    public SoundPlayer soundPlayer = null;
    /**
     * Created once in onCreate and reused across puzzle changes; navigation only rebinds its click
     * listener and resets it.
     */
    public SkinnedBoardView boardView = null;

    /**
     * Re-reads the static selection on each call, so the navigation handlers change selectedType
     * first and call this afterwards. The activity back-reference is set only when a presenter is
     * returned; with null, onCreate builds no board.
     */
    public final void loadPuzzle(BaseGameRepository storage) {
        currentPuzzle = BaseGameRepository.selectedType;
        presenter = storage.getRulesFor(currentPuzzle);
        if (presenter != null) presenter.activity = this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow();
        // Theme and language are applied before super.onCreate and setContentView so the inflated
        // layout uses them.
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyLanguage(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.board_game_puzzle);

        ChessGameHost storage = FeatureFlags.instance;
        // Without the shared host there is no preference store or puzzle list, so the screen
        // closes at once.
        if (storage == null) {
            finish();
            return;
        }

        // Sounds default to on when the preference is missing; the pool allows two streams at a
        // time and all four clips are loaded up front.
        if (storage.preferences.getBoolean("PlaySounds", true)) {
            SoundPlayer player = new SoundPlayer();
            player.context = this;
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            player.soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(2).build();
            player.sounds = new HashMap<>();
            player.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            player.load(R.raw.sound_slice);
            player.load(R.raw.sound_break);
            player.load(R.raw.sound_wooden_figure);
            player.load(R.raw.sound_wooden_figure_2);
            soundPlayer = player;
        }

        loadPuzzle(storage);
        if (presenter != null) {
            // The cast throws ClassCastException if getRulesFor returned any other presenter type.
            PuzzleBoardPresenter puzzlePresenter = (PuzzleBoardPresenter) presenter;

            // Build and configure the puzzle board view
            SkinnedBoardView view = new SkinnedBoardView(this);
            // The view's fields are reset one by one, then a renderer is built from the skin's
            // background, square colours and cell count.
            view.model = null;
            view.hasLabels = true;
            view.size = 480;
            view.cachedSize = 480;
            view.positionsPaint = view.getPositionsPaint();
            view.cellClickListener = null;
            view.selection = null;
            view.lastMove = null;
            view.animation = null;
            view.highlightedCells = new Hashtable<>();
            view.getFPSPaint();
            view.frameCounter = null;
            view.model = new BoardRenderer(view, view.getSkin().boardBackground, view.getSkin().lightSquare,
                    view.getSkin().darkSquare, view.getCellCount());
            view.model.setDecoration(view.getSkin().boardBackground);
            int positionsColor = view.getSkin().primaryColor;
            Paint textPaint = view.model.textPaint;
            if (textPaint != null) {
                textPaint.setColor(positionsColor);
            }
            BoardRenderer drawerBase = view.model;
            if (drawerBase != null) {
                // The frame bitmap is resized to size - 1 in each dimension, 479 for the 480 set
                // above.
                int lastPixel = view.size - 1;
                BoardBitmap frame = (BoardBitmap) drawerBase.c;
                if (frame != null) {
                    frame.resize(lastPixel, lastPixel);
                }
            }
            view.setFocusable(true);
            view.setOnTouchListener(view);
            int xCellCount = view.getXCellCount();
            int yCellCount = view.getYCellCount();
            for (int x = 0; x < xCellCount; x++) {
                for (int y = 0; y < yCellCount; y++) {
                    // A cell is dark when its coordinate sum is odd: (0,0) is light, while (1,0)
                    // and (0,1) are dark, giving the checker pattern.
                    boolean dark = (y + x) % 2 == 1;
                    view.getCells()[y][x] = new HighlightedCellDrawable(this, dark);
                }
            }
            // Cells are laid out with labels on, then the presenter takes the view, and it is laid
            // out again with labels off before pieces are arranged and the renderer is sized.
            view.layoutCells();
            puzzlePresenter.boardView = view;
            view.hasLabels = false;
            view.layoutCells();
            view.arrangeFigures();
            BoardRenderer drawer = view.model;
            if (drawer != null) {
                drawer.layout(view.size, view.cachedSize, view.getCellsMarginSize(), view.getCellSize(), false, view.hasLabels);
            }
            view.positionsPaint.setTextSize(view.getPositionsFontSize());
            view.invalidate();
            try {
                // The puzzle's description string is parsed into a BoardPosition for the pieces;
                // any exception is printed and skipped, so the view is still attached and started
                // with what it holds.
                puzzlePresenter.boardView.loadFigures(new BoardPosition(puzzlePresenter.puzzle.description));
                GameSettings settings = puzzlePresenter.settings;
                if (settings != null) {
                    SkinnedBoardView presenterView = puzzlePresenter.boardView;
                    // When the presenter has settings, hasLabels takes the board-reversed flag and
                    // the same relayout sequence runs again.
                    presenterView.hasLabels = settings.isBoardReversed();
                    presenterView.layoutCells();
                    presenterView.arrangeFigures();
                    BoardRenderer presenterDrawer = presenterView.model;
                    if (presenterDrawer != null) {
                        presenterDrawer.layout(presenterView.size, presenterView.cachedSize,
                                presenterView.getCellsMarginSize(), presenterView.getCellSize(), false, presenterView.hasLabels);
                    }
                    presenterView.positionsPaint.setTextSize(presenterView.getPositionsFontSize());
                    presenterView.invalidate();
                }
                SkinnedBoardView attachedView = puzzlePresenter.boardView;
                // Making the presenter the cell click listener routes board taps to it.
                attachedView.cellClickListener = puzzlePresenter;
                puzzlePresenter.updateView(attachedView, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boardView = puzzlePresenter.boardView;
            presenter.start();
            if (boardView != null) {
                // Full width with a fixed height of 100 pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                params.setMargins(0, 0, 0, 0);
                boardView.setLayoutParams(params);
                RelativeLayout boardContainer = findViewById(R.id.boardContainer);
                boardContainer.addView(boardView);
                TextView txtDescription = findViewById(R.id.puzzleDescription);
                txtDescription.setText(Html.fromHtml(presenter.getDescription()));
                int puzzleId = currentPuzzle.id;
                // The opened puzzle's id is written synchronously under LastPuzzleIDKey.
                storage.preferences.edit().putInt("LastPuzzleIDKey", puzzleId).commit();
                RelativeLayout puzzlesParent = findViewById(R.id.puzzlesParent);
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        ChessGameHost s = FeatureFlags.instance;
        if (s != null) {
            // Read once, so the same elapsed value is used in either branch below.
            ElapsedTime dt = timer.getElapsed();
            long stamp = s.preferences.getLong("PuzzleSpentDateKey", 0);
            Date d = new Date(stamp);
            // The stored timestamp is cut to local midnight. It only matches when
            // TimeStamp.today() is also a midnight value.
            d = new Date(d.getYear(), d.getMonth(), d.getDate());
            // When the stored day is today, the elapsed time is added to the cached total from
            // getTodayPuzzleTime and written back; for example, 600000 ms stored plus 30000 ms
            // elapsed gives 630000.
            if (new Date(d.getTime()).getTime() == ((Date) TimeStamp.today().value).getTime()) {
                ElapsedTime spentTime = s.getTodayPuzzleTime();
                long puzzleSolvingTime = spentTime.millis + dt.millis;
                spentTime.millis = puzzleSolvingTime;
                s.preferences.edit().putLong("PuzzleSpentTimeKey", puzzleSolvingTime).commit();
            } else {
                // On a new day the date moves to today, and the solved count, time and score are
                // cleared; then the time key is set to this session's elapsed time alone.
                s.preferences.edit()
                        .putLong("PuzzleSpentDateKey", ((Date) TimeStamp.today().value).getTime())
                        .putInt("PuzzleSolvedCountKey", 0)
                        .putLong("PuzzleSpentTimeKey", 0)
                        .putFloat("PuzzleScoreAddedKey", 0)
                        .commit();
                s.preferences.edit().putLong("PuzzleSpentTimeKey", dt.millis).commit();
            }
        }
    }

    public void onClickMenu(View v) {
        MenuDialog d = new MenuDialog(v.getContext());
        ChessGameHost s = FeatureFlags.instance;
        if (s != null) {
            // The header shows today's time plus the running session as hours, minutes and
            // seconds, then the solved count; for example, 3725000 ms gives 01:02:05.
            ElapsedTime dateSpan = s.getTodayPuzzleTime();
            dateSpan.millis += timer.getElapsed().millis;
            String text = "[" + String.format("%02d:%02d:%02d",
                    (int) (dateSpan.millis / 3600000L % 60L),
                    (int) (dateSpan.millis / 60000L % 60L),
                    (int) (dateSpan.millis / 1000L % 60L)) + ",";
            long stamp = s.preferences.getLong("PuzzleSpentDateKey", 0);
            Date date = new Date(stamp);
            date = new Date(date.getYear(), date.getMonth(), date.getDate());
            // The solved count shows 0 when the stored date is not today, because the stored count
            // belongs to an earlier day.
            if (new Date(date.getTime()).getTime() != ((Date) TimeStamp.today().value).getTime()) {
                text += "0";
            } else {
                text += s.preferences.getInt("PuzzleSolvedCountKey", 0);
            }
            text += "]";
            d.setHeader(text);
        }
        d.addItem(R.string.term_button_play, false, false);
        d.addItem(R.string.term_button_report_bug, false, false);
        // The star row is added as text rather than a string id, so the listener recognises it by
        // position 2, the third item.
        d.addItem("★ ☆ ★", true);
        final View view = v;
        v.getContext();
        d.show(new MenuClickListener() {
            @Override
            public void onMenuItemSelected(int position, int id) {
                // The play and report items are matched by their string resource ids.
                if (id == R.string.term_button_play) {
                    onClickPlay(view);
                } else if (id == R.string.term_button_report_bug) {
                    onClickReportBug(view);
                } else if (position == 2) {
                    onClickStar(view);
                }
            }
        });
    }

    /**
     * Starts a new game through the host from the puzzle's board description with BeginWhites set,
     * then closes this screen; without the host it only closes.
     */
    public void onClickPlay(View v) {
        SavedBoardGame game = new SavedBoardGame();
        game.BeginWhites = true;
        game.BoardData = currentPuzzle.description;
        ChessGameHost s = FeatureFlags.instance;
        if (s != null) s.startGame(game);
        finish();
    }

    public void onClickGoBack(View v) {
        finish();
    }

    public void onClickStar(View v) {
        ChessGameHost storage = FeatureFlags.instance;
        if (storage == null) return;

        // Reloads the presenter for the current selection, then flips the puzzle's unlocked flag
        // and toggles its id in the starred list.
        loadPuzzle(storage);
        currentPuzzle.unlocked = !currentPuzzle.unlocked;
        final PuzzleEntry p = currentPuzzle;
        int puzzleId = p.id;
        List<Integer> puzzles = storage.getStarredPuzzles();
        if (!puzzles.contains(puzzleId)) {
            puzzles.add(puzzleId);
        } else {
            // Passing Integer.valueOf selects List.remove(Object), removing the id itself rather
            // than the element at that index.
            puzzles.remove(Integer.valueOf(puzzleId));
        }
        List<Integer> starred = storage.starredPuzzles;
        if (starred != null) {
            try {
                // The starred list is stored as a hex string under StarredPuzzlesKey; on failure
                // the exception is printed and the stored value is left as it was.
                String serialized = CodecUtils.serializeHex((Serializable) starred);
                storage.preferences.edit().putString("StarredPuzzlesKey", serialized).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TextView description = findViewById(R.id.puzzleDescription);
        // The description is rendered again from the reloaded presenter after the change.
        description.setText(Html.fromHtml(presenter.getDescription()));
    }

    public void onClickReportBug(View v) {
        ChessGameHost local = FeatureFlags.instance;
        // The message is made of the app invitation text and this package's store page, then the
        // puzzle's number, level (its state field) and board, ending with a prompt for the
        // proposed solution.
        String text = ConfigValidator.newBuilder(local.context.getString(R.string.term_text_try_app) +
                "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n", "\nPuzzle: #").append(currentPuzzle.number).toString();
        text = ConfigValidator.newBuilder(text, "\nLevel: ").append(currentPuzzle.state).toString();
        text = ConfigValidator.newBuilder(text, "\nBoard: ").append(currentPuzzle.description).toString();
        text = StringHelper.concat(text, "\nProposed solution/issue: \n");
        // ACTION_SEND with text/plain lets the user pick any app that can send the message; the
        // subject and recipient go in as extras.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Puzzle issue");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"puzzles@developer.example"});
        i.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(i, "Puzzle issue"));
    }

    public void onClickPrevious(View v) {
        ChessGameHost storage = FeatureFlags.instance;
        if (storage != null) {
            PuzzleEntry p = BaseGameRepository.selectedType;
            if (p != null) {
                // Steps back one entry in getGameTypes, wrapping from the first to the last: with
                // 10 entries, index 4 goes to 3 and index 0 goes to 9. An entry not in the list
                // has index -1 and also goes to the last.
                int currentIndex = storage.getGameTypes().indexOf(p);
                if (currentIndex > 0) {
                    BaseGameRepository.selectedType = storage.getGameTypes().get(currentIndex - 1);
                } else {
                    BaseGameRepository.selectedType = storage.getGameTypes().get(storage.getGameTypes().size() - 1);
                }

                p = BaseGameRepository.selectedType;
                if (p != null) {
                    // The existing board view is reused: the new presenter becomes its listener,
                    // resets and redraws it, and then the description and LastPuzzleIDKey are
                    // updated.
                    loadPuzzle(storage);
                    PuzzleBoardPresenter puzzlePresenter = (PuzzleBoardPresenter) presenter;
                    boardView.cellClickListener = puzzlePresenter;
                    puzzlePresenter.reset(boardView);
                    puzzlePresenter.updateView(boardView, null);
                    TextView description = findViewById(R.id.puzzleDescription);
                    description.setText(Html.fromHtml(presenter.getDescription()));
                    int puzzleId = currentPuzzle.id;
                    storage.preferences.edit().putInt("LastPuzzleIDKey", puzzleId).commit();
                }
            }
        }
    }

    public void onClickNext(View v) {

        DismissCallback action = new DismissCallback() {
            @Override
            public void onDismiss(Object result) {
                ChessGameHost storage = FeatureFlags.instance;
                if (storage != null) {
                    PuzzleEntry p = BaseGameRepository.selectedType;
                    if (p != null) {
                        // Mirrors onClickPrevious forwards: index i goes to i + 1 and the last
                        // entry wraps to 0; an entry not found has index -1 and also goes to 0.
                        int currentIndex = storage.getGameTypes().indexOf(p);
                        if (currentIndex < (storage.getGameTypes().size() - 1)) {
                            BaseGameRepository.selectedType = storage.getGameTypes().get(currentIndex + 1);
                        } else {
                            BaseGameRepository.selectedType = storage.getGameTypes().get(0);
                        }
                        p = BaseGameRepository.selectedType;
                        if (p != null) {
                            loadPuzzle(storage);
                            PuzzleBoardPresenter puzzlePresenter = (PuzzleBoardPresenter) presenter;
                            boardView.cellClickListener = puzzlePresenter;
                            puzzlePresenter.reset(boardView);
                            puzzlePresenter.updateView(boardView, null);
                            TextView description = findViewById(R.id.puzzleDescription);
                            description.setText(Html.fromHtml(presenter.getDescription()));
                            int puzzleId = currentPuzzle.id;
                            storage.preferences.edit().putInt("LastPuzzleIDKey", puzzleId).commit();
                        }
                    }
                } else {
                    // Without the host, the screen closes.
                    finish();
                }
            }
        };

        // The callback runs right away with null, so the step happens synchronously.
        action.onDismiss(null);
    }

    public void onClickRefresh(View v) {
        // Resets the current presenter against the shared board view.
        presenter.reset(boardView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stopwatch restarts from zero on each resume, so onPause adds only the time since the
        // latest resume.
        timer.start(0L);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover disabled sounds and an earlier release; clearing the field keeps
        // the pool from being released twice.
        if (soundPlayer != null && soundPlayer.soundPool != null) {
            soundPlayer.soundPool.release();
            soundPlayer.soundPool = null;
        }
        super.onDestroy();
    }

}
