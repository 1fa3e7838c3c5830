/*
 * Runs the main chess screen. onCreate builds the shared ChessGameHost settings object, the
 * PlayGamesSync online manager with its connection monitor, 4-second poller and remote storage,
 * the ClockPanel, and the ChessGameFragment bound to the board view, in that order. When the app
 * is not unlocked and not in blind mode it then sets up billing and the ad SDKs. Button and menu
 * handlers act on gameFragment.game and host, and onSetup recomputes which toolbar buttons are
 * visible after most state changes. onStop writes a running game into preferences, onResume loads
 * a position from the composer, and onDestroy releases billing, the target ad session and the
 * sound pool.
 */
package elmelio.chess;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.p_2;

import app.ads.AdManager;
import app.ads.AdsConfig;
import app.ads.BillingManager;
import app.ads.PrivacyFormListener;

import bannerads.BannerAdManager;
import bannerads.BannerEventListener;
import bannerads.InterstitialAdManager;
import bannerads.MyTargetListener;

import app.bluetooth.BluetoothGameActivity;

import callbacks.BackgroundTask;
import callbacks.PlayGamesSyncStarter;
import callbacks.SaveGameCancelCallback;

import app.chat.dialogs.ChatSettingsDialog;
import app.chat.dialogs.OnlineGamesHistoryDialog;

import app.chess.model.GameState;
import app.chess.PieceColor;
import app.stats.PlayerStats;
import app.chess.model.Square;

import chessengine.TranspositionTable;

import app.chess.game.BoardSkin;
import app.chess.game.ButtonClickListener;
import app.chess.game.ChessGameFragment;
import app.chess.game.ChessGameHost;
import app.chess.game.ClockPanel;
import app.chess.game.PlayGamesSync;
import app.chess.game.BoardSkinManager;

import app.chess.ChessGame;
import app.chess.AiEngine;
import app.chess.ChessGame2;
import app.chess.SignInContinuation;
import app.chess.ChessMove;
import app.chess.MoveHistory;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.SaveGameOkCallback;
import com.google.android.gms.internal.ads.PreferenceWriter;
import com.google.android.gms.internal.ads.BoardPosition;
import com.google.android.gms.internal.ads.j9_2;
import com.google.android.gms.internal.ads.ji0;
import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.z1_2;
import com.google.android.gms.internal.play_billing.o1_2;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.MobileAds;

import consent.ConsentFormTask;
import consent.ConsentProvider;
import consent.ConsentRequester;
import consent.ConsentManager;
import consent.ConsentUpdateTask;
import consent.FormManager;
import consent.MainThread;

import consent.PrivacyForm;

import consent.ConsentTask;

import app.view.GameStatusHolder;

import app.time.TimeStamp;

import dialogs.DialogTracker;
import app.ui.dialog.DoubleButtonDialog;
import dialogs.LoadGameDialog;
import app.ui.dialog.ResetDismissListener;
import app.ui.dialog.ResetStatsListener;
import dialogs.SaveGameDialog;
import app.ui.dialog.VipProposalRunnable;

import app.appset.TaskDispatcher;


import gamecallbacks.CallbackFlags;
import gamecallbacks.RestorePositionCallback;

import utils.ActivityHelper;
import app.callback.CallbackHandler;
import app.view.CellState;
import app.chess.ui.HintMessage;
import app.ui.feedback.SoundPlayer;

import core.DismissCallback;
import app.common.FeatureFlags;
import app.util.GameTimer;
import gameutil.PeriodicTimerTask;
import common.Stopwatch;
import gameutil.TimerHelper;

import app.util.Utils;

import initialization.GcHelper;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import logging.AdLog;

import menus.MenuClickListener;
import menus.MenuDialog;
import tg.MessageDialog;

import elmelio.chess.view.ChessBoardView2;
import elmelio.games.services.firebase.AvatarReviewActivity;
import elmelio.ui.games.BoardCellRenderer;
import elmelio.ui.games.CompositionStats;
import elmelio.ui.games.NewGameDialog;
import elmelio.ui.games.PuzzleGame;
import elmelio.ui.games.SavedBoardGame;
import elmelio.ui.games.SavedGameInfo;
import elmelio.ui.games.SettingsDialog;
import elmelio.ui.games.IndexHolder;
import elmelio.ui.games.StatsDialog;

import online.ConnectionMonitor;
import app.dialogs.GameActivity2;
import app.dialogs.InviteShareRunnable;
import online.LobbySettings;
import app.dialogs.ImageUploadBuffer;
import app.dialogs.PersonalInfoDialog;
import online.PlayerConsumers;
import online.TurnOffTimerListener;

import app.player.PlayerEntityConsumer;

import playservices.PlayServicesChecker;
import playservices.PlayServicesConstants;

import puzzles.PuzzleEntry;

import remote.RemoteStorage;
import remote.SyncConnection;

import app.board.BoardBitmap;
import boardview.BoardRenderer;

import sdkinit.SdkInitCallback;

import support.CodecUtils;

import ad.interstitial.parser.AdConfig;
import targetads.AdSession;

import targetbanner.TargetAdView;

import app.titles.TitleUtils;

public class ChessAppActivity extends BluetoothGameActivity {
    /**
     * Each id here gets a ButtonClickListener in onCreate through findViewById, so every one must
     * exist in R.layout.main or that loop throws a NullPointerException. onSetup sets the
     * visibility of the same buttons.
     */
    public static final int[] buttonIds = {
            R.id.btnNewGame,
            R.id.btnRematch,
            R.id.btnSurrender,
            R.id.btnProposeDraw,
            R.id.btnChat,
            R.id.btnUndo,
            R.id.btnHint,
            R.id.btnSettings,
            R.id.btnMenu,
            R.id.btnDisconnect
    };

    /**
     * Assigned from R.id.gameBoard in onCreate and shared with gameFragment, which becomes its
     * touch, move and cell listener.
     */
    public ChessBoardView2 boardView;
    /**
     * Created in onCreate before the fragment. activeSide decides which of the two stopwatches
     * resumes when a settings or stats dialog closes.
     */
    public ClockPanel clocks;

    /**
     * Callback that resumes the active clock once the dialog is closed
     */
    private DismissCallback onDialogDismiss() {
        return new DismissCallback() {
            @Override
            public final void onDismiss(Object data) {
                // The Left side maps to the white clock and any other side to the black one. Only
                // the clock that was running before btnStats_Click paused both clocks starts
                // again.
                if (clocks.activeSide == ClockPanel.Side.Left)
                    clocks.whiteClock.resume();
                else
                    clocks.blackClock.resume();
            }
        };
    }

    /**
     * The composer activity is started only from inside the callback given to Utils.requestAd, so
     * it opens when that callback fires rather than straight away.
     */
    public void btnCompose_Click(View view) {
        Utils.requestAd(new DismissCallback() {
            @Override
            public final void onDismiss(Object o) {
                Context context = ChessAppActivity.this;
                Intent intent = new Intent(context, ComposeChessBoardActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void btnMenu_Click(View view) {
        showMainMenu();
    }

    public void btnPlay_Click(View view) {
        // On the very first launch a game starts at once and the hint button is hidden. Any later
        // press instead refreshes the ads and hands PlayGamesSyncStarter to Utils.requestAd.
        if (host.getLaunchCount()==1) {
            try {
                onSetup();

                gameFragment.startGame(true);
             } catch (Exception e) {
                e.printStackTrace();
            }
            ((Button)this.findViewById(R.id.btnHint)).setVisibility((byte)View.GONE);
        } else {
            BannerAdManager adManager = BannerAdManager.getInstance();

            // The banner is refreshed only when it exists, is on screen, and ads are neither
            // unlocked away nor disabled.
            if (adManager.banner != null && adManager.banner.getVisibility() != View.GONE
                    && !adManager.settings.isAppUnlocked() && !adManager.settings.isAdsDisabled()) {
                // This is the load time plus 120 000 ms. For example, a banner loaded at 10:00:00
                // gives 10:02:00, so it reloads on any press at or after that moment, and
                // loadedTime is then stamped again.
                Date now = new Date(((Date) adManager.loadedTime.value).getTime() + (120 * 1000L));

                // reload the banner when it is older than two minutes
                if (now.getTime() <= ((Date) TimeStamp.now().value).getTime()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adManager.banner.loadAd(adRequest);
                    adManager.loadedTime = TimeStamp.now();
                }
            }

            InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
            // The interstitial is reloaded only after it has a context, while the app is locked,
            // and when reloadEnabled is set.
            if (interstitialManager.context != null && !interstitialManager.settings.isAppUnlocked()
                    && interstitialManager.reloadEnabled) {
                interstitialManager.load(interstitialManager.slotId, interstitialManager.context);
            }

            AdManager admobManager = AdManager.getInstance();
            // The interstitial is retried only after a launched, non-ad-free manager reports that
            // its last load failed. It reuses the stored activity and both ad unit ids.
            if (!admobManager.state.isAdFree() && admobManager.launched) {
                Activity activity = admobManager.activity;
                if (activity != null && admobManager.loadFailed) {
                    admobManager.loadInterstitial(activity, admobManager.adUnitId, admobManager.fallbackAdUnitId);
                }
            }

            Utils.requestAd(new PlayGamesSyncStarter(this));
        }
    }

    public void btnUndo_Click(View view) {
        try {
            // Three undo cases follow, and each needs enough moves in the book. A game against the
            // computer needs more than one move because it may take back a move from each side. A
            // two-player game can undo its only move.
            boolean playerAgainstComputer = gameFragment.singlePlayer;
            if (playerAgainstComputer && gameFragment.game.model.book.moves.size() > 1 && gameFragment.game.state == GameState.Ended) {
                // This is the ended single-player case. The screen references are rebound to the
                // fragment first, so the undo has views to redraw. A full move is taken back when
                // the game's active player is the fragment's active player, otherwise a single
                // half-move. The player now to move is then asked to play.
                SignInContinuation activePlayer = gameFragment.getActivePlayer();
                boolean isPlayerMove = activePlayer == gameFragment.game.activePlayer;
                gameFragment.game.gameScreen = gameFragment;
                gameFragment.game.moveScreen = gameFragment;
                gameFragment.game.analysisScreen = gameFragment;
                if (isPlayerMove)
                    gameFragment.game.undoFullMove();
                else
                    gameFragment.game.undoMove();

                gameFragment.getActivePlayer().play();
            } else if (playerAgainstComputer && gameFragment.getActivePlayer().isHuman && gameFragment.game.model.book.moves.size() > 1) {
                gameFragment.game.undoFullMove();
            } else if (!playerAgainstComputer && gameFragment.game.model.book.moves.size() > 0) {
                // In a two-player game exactly one half-move is undone. The screens are rebound
                // only when the game has ended.
                if (gameFragment.game.state == GameState.Ended) {
                    gameFragment.game.gameScreen = gameFragment;
                    gameFragment.game.moveScreen = gameFragment;
                    gameFragment.game.analysisScreen = gameFragment;
                }
                gameFragment.game.undoMove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnHint_Click(View view) {
        ChessBoardView2 boardView = gameFragment.boardView;
        ChessGame game = gameFragment.game;

        ChessMove hint = null;
        // Hints are asked for only in a started game. An exception from getHint counts as no hint,
        // and the method then returns without touching the board.
        if (game.state == GameState.Started) {
            try {
                hint = game.model.getHint();
            } catch (Exception e) {
                hint = null;
            }
        }
        if (hint == null) {
            return;
        }
        // A hint is shown only if the game accepts it as a legal move from its source to its
        // target square.
        if (gameFragment.game.canMove(hint.from, hint.to) == false) {
            return;
        }

        // Earlier highlights are cleared before the two hint squares are marked Exclusive. The
        // hint's source becomes the fragment's selected cell, so the board shows it as picked up.
        boardView.clearSelection();
        gameFragment.highlightCells(null, false);
        gameFragment.selectedCell = hint.from;
        boardView.bindPosition(hint.from, CellState.Exclusive);
        boardView.bindPosition(hint.to, CellState.Exclusive);
        boardView.invalidate();
    }

    public void btnSettings_Click(View view) {
        // Both clocks are paused while the dialog is open. The dismiss callback resumes only the
        // clock of the active side.
        clocks.whiteClock.pause();
        clocks.blackClock.pause();

        SettingsDialog.show(this, host, new DismissCallback() {
            @Override
            public final void onDismiss(Object data) {
                ChessGameFragment fragment = gameFragment;
                ChessGameHost gameHost = fragment.settings;
                AiEngine computer = fragment.aiGame;
                // The AI difficulty is synced only when a computer opponent exists and its level
                // differs from the settings. The toast appears only when it actually changed.
                if (computer != null && computer.difficulty != gameHost.getDifficulty()) {
                    fragment.aiGame.difficulty = gameHost.getDifficulty();
                    Toast.makeText(fragment.activity,
                            gameHost.resources.getString(R.string.term_toast_difficulty_changed),
                            Toast.LENGTH_LONG).show();
                }
                // onSetup runs before the board is redrawn, because settings can change which
                // buttons are allowed.
                onSetup();
                ChessBoardView2 boardView = ((ChessBoardView2)findViewById(R.id.gameBoard));
                // The position is captured before any reskin, so the pieces can be placed again on
                // the rebuilt cells.
                BoardPosition storage = null;
                if (gameFragment.game != null)
                    storage = gameFragment.game.storage;
                BoardSkin settingsSkin = boardView.getSettingsSkin();
                // The board is rebuilt only when the skin chosen in settings differs from the one
                // in use. An unchanged skin skips everything up to the frame check.
                if (boardView.skin != settingsSkin) {
                    boardView.skin = settingsSkin;

                    // release the cached cell bitmaps of the previous skin
                    BoardBitmap lightCells = BoardRenderer.lightCellBitmap;
                    // These cell bitmaps are static on BoardRenderer and shared. Recycling and
                    // nulling them makes the new renderer build cells from the new skin instead of
                    // reusing the old images.
                    if (lightCells != null) {
                        Bitmap bitmap = lightCells.bitmap;
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        BoardRenderer.lightCellBitmap = null;
                    }
                    BoardBitmap darkCells = BoardRenderer.darkCellBitmap;
                    if (darkCells != null) {
                        Bitmap bitmap = darkCells.bitmap;
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        BoardRenderer.darkCellBitmap = null;
                    }

                    // A fresh renderer is built from the new skin's background, its light and dark
                    // square resources, and the cell count. The border paint then takes the skin's
                    // primary color.
                    boardView.renderer = new BoardRenderer(boardView, boardView.getSkin().boardBackground,
                            boardView.getSkin().lightSquare, boardView.getSkin().darkSquare,
                            boardView.getCellCount());
                    boardView.renderer.setFrameResource(boardView.getSkin().boardBackground);
                    int frameColor = boardView.getSkin().primaryColor;
                    Paint borderPaint = boardView.renderer.borderPaint;
                    if (borderPaint != null) {
                        borderPaint.setColor(frameColor);
                    }

                    int backgroundResId = boardView.getSkin().boardBackground;
                    BoardBitmap background = (BoardBitmap) boardView.renderer.c;
                    // The background is swapped only for a real resource id that differs from the
                    // current one. The old bitmap's width and height are read before decoding, so
                    // the new image is resized to the same on-screen size.
                    if (backgroundResId > 0 && background.resourceId != backgroundResId) {
                        background.resourceId = backgroundResId;
                        int width = background.bitmap.getWidth();
                        int height = background.bitmap.getHeight();
                        background.bitmap = BitmapFactory.decodeResource(background.view.getResources(), backgroundResId);
                        // forceRedraw is turned on only for this resize and then restored to its
                        // earlier value.
                        boolean forceResize = background.forceRedraw;
                        background.forceRedraw = true;
                        background.resize(width, height);
                        background.forceRedraw = forceResize;
                    }
                    boardView.updateRenderer();

                    // recreate the cells, keeping their state and selection
                    Context context = boardView.getContext();
                    // The selection dictionary is keyed by cell renderer objects. An entry for an
                    // old cell is moved to its replacement, or the selection would point at a
                    // discarded object. Note that the array is indexed [col][row] while Square
                    // takes (row, col).
                    Dictionary selectedCells = boardView.cellPositions;
                    for (int row = 0; row < boardView.getCellCount(); row++) {
                        for (int col = 0; col < boardView.getCellCount(); col++) {
                            BoardCellRenderer oldCell = boardView.getCells()[col][row];
                            BoardCellRenderer newCell = boardView.createCell(context, col, row);
                            if (oldCell != null) {
                                // Each new cell copies its old counterpart's state, so highlights
                                // survive the skin change.
                                newCell.setState(oldCell.state);
                                if (selectedCells.get(oldCell) != null) {
                                    selectedCells.remove(oldCell);
                                    selectedCells.put(newCell, new Square(row, col));
                                }
                            }
                            boardView.getCells()[col][row] = newCell;
                        }
                    }
                    boardView.layoutCells();

                    // Pieces are cleared and placed again from the saved position, but only when a
                    // game existed. A failure here is logged and the empty board is still redrawn.
                    if (storage != null) {
                        try {
                            boardView.clearFigures();
                            boardView.placePieces(storage, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    boardView.invalidate();
                    clocks.refresh();
                }

                // In blind mode a layout pass is requested when the frame setting actually
                // changed. setShowFrame is applied in every case.
                if (boardView.getShowFrame() != host.isShowBoardFrame() && FeatureFlags.instance.isBlindMode()) {
                    boardView.requestLayout();
                }
                boardView.setShowFrame(host.isShowBoardFrame());

                if (clocks.activeSide == ClockPanel.Side.Left)
                    clocks.whiteClock.resume();
                else
                    clocks.blackClock.resume();

                boardView.setViewBlindMode(host.isBlindMode());
                // Turning on blind mode also hides the ad views and reruns onSetup through
                // hideAdsAndRefresh.
                if (host.isBlindMode())
                    hideAdsAndRefresh();
            }
        });
    }

    @Override
    public final void showMainMenu() {
        // In remote mode the menu is never shown.
        if (FeatureFlags.remoteMode)
            return;

        MenuDialog visualizationMenu = new MenuDialog(this);

        // help button
        View btnHelp = (ImageButton) visualizationMenu.findViewById(R.id.btnMenuHelp);
        // The help button opens the rules link stored in R.string.app_rules.
        btnHelp.setOnClickListener(helpClickListener());
        btnHelp.setVisibility(View.VISIBLE);

        // The stats reset and avatar review items appear only when the DEV preference is set and
        // the player is signed in.
        if (host.prefs.getBoolean("DEV", false) && playGames.activity.isSignedIn()) {
            visualizationMenu.addItem(R.string.term_button_stats_reset, false, false);
            visualizationMenu.addItem(R.string.term_menu_manage_avatars, false, false);
        }

        // Online mode with a live connection gets the match menu: profile, opponent, leaderboard,
        // timer and chat. Every other case gets the offline menu.
        if (FeatureFlags.onlineMode && playGames.isOnline()) {
            if (playGames.activity.isSignedIn()) {
                visualizationMenu.addItem(R.string.term_menu_games_history, false, false);
            }

            visualizationMenu.addItem(R.string.term_online_about_me, false, false);
            visualizationMenu.addItem(R.string.term_online_about_opponent, false, false);
            visualizationMenu.addItem(R.string.term_online_leaderboard, false, false);
            visualizationMenu.addItem(R.string.term_button_settings, false, false);
            visualizationMenu.addItem(R.string.term_menu_turn_off_timer, false, false);
            visualizationMenu.addItem(R.string.term_button_chat, false, false);
            visualizationMenu.addItem(R.string.term_menu_save_game, false, false);
        } else {
            if (host.isAppUnlocked() == false) {
                visualizationMenu.addItem(R.string.term_menu_vip, false, false);
            }

            if (playGames.activity.isSignedIn()) {
                visualizationMenu.addItem(R.string.term_menu_games_history, false, false);
                visualizationMenu.addItem(R.string.term_button_chat, false, false);
            }

            visualizationMenu.addItem(R.string.term_menu_solve_composition, true, false);

            visualizationMenu.addItem(R.string.term_button_settings, false, false);

            // Swapping sides is offered only when the player is not signed in. The same holds for
            // the stats item further down.
            if (playGames.activity.isSignedIn() == false) {
                visualizationMenu.addItem(R.string.term_button_swap_sides, false, false);
            }

            visualizationMenu.addItem(R.string.term_menu_my_game_position, false, false);
            visualizationMenu.addItem(R.string.term_menu_save_game, false, false);
            visualizationMenu.addItem(R.string.term_menu_load_game, false, false);

            if (playGames.activity.isSignedIn() == false) {
                visualizationMenu.addItem(R.string.term_menu_stats, false, false);
            }

            // The privacy options entry needs a locked app and a consent status of 3 from the
            // shared ads configuration.
            if (!host.isAppUnlocked()) {
                ConsentManager consentState = AdsConfig.INSTANCE.settings;
                if (consentState != null && consentState.getStatus() == 3)
                    visualizationMenu.addItem(R.string.term_button_privacy_options, false, false);
            }
        }

        final ChessAppActivity activityRef = this;
        visualizationMenu.show(new MenuClickListener() {
            @Override
            public final void onItemClick(int id, int stringResource) {
                // The click is matched on the item's string resource, not its position, so the
                // order in which items were added does not matter here.
                if (stringResource == R.string.term_menu_games_history) {
                    OnlineGamesHistoryDialog.show(ChessAppActivity.this, host, true);
                } else if (stringResource == R.string.term_menu_solve_composition) {
                    ChessGameHost gameHost = host;
                    MenuDialog levelsMenu = new MenuDialog(ChessAppActivity.this);
                    levelsMenu.setTitle(R.string.term_menu_solve_composition);

                    // count compositions and solved ones per level
                    Hashtable<Integer, CompositionStats.LevelStats> levels = new Hashtable<>();
                    ArrayList<PuzzleEntry> compositions = (ArrayList) gameHost.getGameTypes();
                    int size = compositions.size();
                    for (int index = 0; index < size; index++) {
                        PuzzleEntry composition = compositions.get(index);
                        int level = composition.state;
                        if (!levels.containsKey(level)) {
                            CompositionStats.LevelStats stats = new CompositionStats.LevelStats();
                            stats.total = 1;
                            if (composition.solved) {
                                stats.solved = 1;
                            }
                            levels.put(level, stats);
                        } else {
                            CompositionStats.LevelStats stats = levels.get(level);
                            stats.total++;
                            if (composition.solved) {
                                stats.solved++;
                            }
                        }
                    }

                    // Both bounds start at 1, so minLevel can never end above 1 and maxLevel never
                    // below 1.
                    int maxLevel = 1;
                    int minLevel = 1;
                    for (Integer level : levels.keySet()) {
                        int value = level;
                        minLevel = Math.min(value, minLevel);
                        maxLevel = Math.max(value, maxLevel);
                    }

                    // The level menu opens only when the levels form an unbroken run starting at
                    // minLevel. For example, levels {1,2,4} give 4 - 1 + 1 = 4, which is not 3, so
                    // nothing is shown. Levels {2,3} give min 1 and max 3, which also fails.
                    if (maxLevel - minLevel + 1 == levels.size()) {
                        for (int level = minLevel; level <= maxLevel; level++) {
                            if (levels.get(level) != null) {
                                // Levels 1 to 5 get the labels [I] to [V]. Any higher level gets
                                // an empty prefix.
                                String levelName = level != 1
                                        ? level != 2 ? level != 3 ? level != 4 ? level != 5 ? "" : "[V]" : "[IV]" : "[III]" : "[II]"
                                        : "[I]";
                                // The counts are written as total first, then solved. For example,
                                // level 1 with 2 compositions and 1 solved reads "(2/1)".
                                levelsMenu.addItem(levelName + " "
                                        + gameHost.resources.getString(R.string.term_stats_level) + "("
                                        + levels.get(level).total + "/" + levels.get(level).solved + ")", true);
                            }
                        }
                        // The "[*]" entry shows the count CompositionStats.getByLevel returns for
                        // level 0. It is the only entry added with false as its second argument.
                        int allCount = CompositionStats.getByLevel(gameHost, 0).size();
                        levelsMenu.addItem("[*] " + gameHost.resources.getString(R.string.term_stats_level) + "(" + allCount + ")",
                                false);
                        levelsMenu.addItem(gameHost.resources.getString(R.string.term_button_continue), true);
                        // The listener gets the level bounds and the host, so it can map the
                        // clicked row back to a level.
                        levelsMenu.show(new elmelio.ui.games.TranspositionTable(maxLevel, minLevel, ChessAppActivity.this, gameHost));
                    }
                } else if (stringResource == R.string.term_menu_manage_avatars) {
                    startActivity(new Intent(activityRef, AvatarReviewActivity.class));
                } else if (stringResource == R.string.term_button_stats_reset) {
                    playGames.resetStats();
                } else if (stringResource == R.string.term_stat_sponsor) {
                    // no action
                } else if (stringResource == R.string.term_button_chat) {
                    ChatSettingsDialog.show(activityRef, host, playGames);
                } else if (stringResource == R.string.term_menu_vip) {
                    openMarketPage();
                } else if (stringResource == R.string.term_menu_turn_off_timer) {
                    // A confirmation dialog appears only when the online timer is still enabled.
                    // TurnOffTimerListener handles the yes button.
                    if (playGames != null && playGames.timerDisabled == false) {
                        DoubleButtonDialog.showTwoButtonDialog(playGames.activity,
                                R.string.term_menu_turn_off_timer,
                                R.string.term_message_approve_turn_off_timer,
                                R.string.term_button_yes,
                                R.string.term_button_cancel,
                                new TurnOffTimerListener(playGames), null);
                    }
                } else if (stringResource == R.string.term_online_about_me) {
                    if (playGames != null)
                        playGames.showAboutMe();
                } else if (stringResource == R.string.term_online_about_opponent) {
                    // The VIP badge shows only for VIP opponents. The dialog is shown only while
                    // the activity is not finishing, which avoids showing a dialog on a window
                    // that is going away.
                    if (playGames != null && playGames.opponentStats != null) {
                        PlayerStats opponent = playGames.opponentStats;
                        Dialog infoDialog = PersonalInfoDialog.create(false, playGames, playGames.host, opponent, null, playGames.opponent);

                        ImageButton btnVip = (ImageButton) infoDialog.findViewById(R.id.btnVip);
                        if (opponent.vip)
                            btnVip.setVisibility(View.VISIBLE);

                        TextView title = (TextView) infoDialog.findViewById(R.id.title);
                        title.setText(R.string.term_online_about_opponent);

                        if (playGames.activity != null && playGames.activity.isFinishing() == false)
                            infoDialog.show();
                    }
                } else if (stringResource == R.string.term_online_leaderboard) {
                    if (playGames != null)
                        playGames.showLeaderboard();
                } else if (stringResource == R.string.term_button_settings) {
                    btnSettings_Click(null);
                } else if (stringResource == R.string.term_menu_stats) {
                    btnStats_Click(null);
                } else if (stringResource == R.string.term_menu_save_game) {
                    // There is nothing to save without a current game.
                    ChessGameFragment fragment = gameFragment;
                    SavedBoardGame game = fragment.getCurrentGame();
                    if (game != null) {
                        ChessAppActivity activity = fragment.activity;
                        ChessGameHost gameHost = fragment.settings;
                        List<String> categories = gameHost.getCategories();
                        String lastCategory = gameHost.prefs.getString("SavedGamesLastCategoryKey2", null);
                        // The last used category is preselected only if it is still among the
                        // current categories. Otherwise the dialog starts with no category.
                        String category = ((ArrayList) gameHost.getCategories()).contains(lastCategory) ? lastCategory : null;
                        SaveGameDialog.show(activity, TitleUtils.clean(game.Title), category, categories,
                                new SaveGameOkCallback(game, gameHost, activity), new SaveGameCancelCallback(gameHost));
                    }
                } else if (stringResource == R.string.term_menu_load_game) {
                    btnLoadGame_Click(null);
                } else if (stringResource == R.string.term_menu_my_game_position) {
                    btnCompose_Click(null);
                } else if (stringResource == R.string.term_message_enter_unlock_code) {
                    // no action
                } else if (stringResource == R.string.term_menu_recommend_friend) {
                    btnShare_Click(null);
                } else if (stringResource == R.string.term_button_swap_sides) {
                    // Swapping writes the position, single-player flag and move history to the
                    // same preference keys onStop uses, then restarts the game from them.
                    // SavedGameMyCheckersAreWhites becomes true when the player is currently
                    // black, which inverts the player's colour. The board is flipped for a player
                    // who is currently black.
                    ChessGameFragment fragment = gameFragment;
                    ChessGameHost gameHost = fragment.settings;
                    if (fragment.game != null) {
                        PreferenceWriter.putBoolean(gameHost.prefs, "SavedGameIsSinglePlayer", fragment.singlePlayer);
                        gameHost.saveBoardData((String) fragment.game.storage.e);
                        // The side to begin is white unless the opponent is white. With no
                        // opponent, white begins.
                        boolean beginWhites = fragment.getOpponent() == null
                                || (PieceColor) fragment.getOpponent().color != PieceColor.WHITE;
                        PreferenceWriter.putBoolean(gameHost.prefs, "SavedGameBeginWhites", beginWhites);
                        boolean myWhites = (PieceColor) fragment.game.myPlayer.color == PieceColor.BLACK;
                        PreferenceWriter.putBoolean(gameHost.prefs, "SavedGameMyCheckersAreWhites", myWhites);
                        gameHost.setBoardFlipped((PieceColor) fragment.game.myPlayer.color == PieceColor.BLACK);
                        ChessGame2 model = fragment.game.model;
                        if (model != null) {
                            MoveHistory history = model.book;
                            if (history != null) {
                                String moves = history.serialize();
                                gameHost.prefs.edit().putString("ExtentedSavedGameHistory", moves).commit();
                            }
                        }
                        // A failed restart is only logged. The preferences written above stay in
                        // place.
                        try {
                            fragment.restartGame(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (stringResource == R.string.term_button_privacy_options) {
                    // A consent state that is missing, a form that is loaded, a status of 2, and
                    // the retry path each take a different branch. The early returns make sure
                    // only one of them posts to the listener.
                    PrivacyFormListener listener = new PrivacyFormListener(activityRef);
                    FormManager formManager = ConsentProvider.get(activityRef).getFormManager();
                    MainThread.ensure();
                    ConsentManager consentState = ConsentProvider.get(activityRef).getConsentState();
                    // With no consent state, a single task is posted to the main thread with the
                    // listener and the handler stops.
                    if (consentState == null) {
                        MainThread.handler.post(new ConsentTask(1, listener));
                        return;
                    }
                    // When a form is already held or the status is 2, status 2 posts a task
                    // straight away. Otherwise the held form is shown and a background task is
                    // queued on the form manager's executor. If the form reference has been
                    // cleared, a different task is posted instead.
                    if (consentState.formLoader.formRef.get() != null || consentState.getStatus() == 2) {
                        if (consentState.getStatus() == 2) {
                            MainThread.handler.post(new ConsentFormTask(0, listener));
                            return;
                        }
                        PrivacyForm form = (PrivacyForm) formManager.formRef.get();
                        if (form == null) {
                            MainThread.handler.post(new ConsentFormTask(2, listener));
                            return;
                        }
                        form.show(activityRef, listener);
                        formManager.executor.execute(new BackgroundTask(14, formManager));
                        return;
                    }
                    // A notice is posted to the listener first. An update retry then starts only
                    // if an update was called earlier and no retry is running.
                    MainThread.handler.post(new ji0(7, listener));
                    if (consentState.isUpdateCalled()) {
                        boolean retrying;
                        // The retry flag is read under the consent state's lock, so a retry that
                        // another thread has just started is seen and not started twice.
                        synchronized (consentState.lock) {
                            retrying = consentState.retryInProgress;
                        }
                        if (!retrying) {
                            // The flag is set before the task is queued, so a second tap while it
                            // runs falls through to the warning below.
                            consentState.setRetryInProgress(true);
                            ConsentRequester requester = consentState.requester;
                            TaskDispatcher dispatcher = consentState.taskDispatcher;
                            z1_2 successListener = new z1_2(consentState);
                            TranspositionTable failureListener = new TranspositionTable(consentState);
                            ConsentUpdateTask task = new ConsentUpdateTask(requester, activityRef, dispatcher,
                                    successListener, failureListener);
                            requester.executor.execute(task);
                            return;
                        }
                    }
                    // This line is reached when no update was ever called or a retry is already in
                    // progress. It logs both flags.
                    Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled="
                            + consentState.isUpdateCalled() + ", retryRequestIsInProgress=" + consentState.isRetryInProgress());
                }
            }
        });
    }

    public final void openMarketPage() {
        // startActivity throws ActivityNotFoundException when nothing can handle a market URI. The
        // catch logs that and leaves the menu usable.
        try {
            Uri uri = Uri.parse("market://details?id=com.example.chess.blind.pro");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private View.OnClickListener helpClickListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Context context = ChessAppActivity.this;
                // The rules address comes from resources and is opened with ACTION_VIEW in
                // whatever app handles it.
                String rulesUrl = context.getString(R.string.app_rules);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(rulesUrl));
                context.startActivity(intent);
            }
        };
    }

    public final void showBannerAd() {
        BannerAdManager adManager = BannerAdManager.getInstance();
        // A banner is created only while ads are allowed and the layout has the ad container. Each
        // call makes a new BannerAdView and replaces the manager's reference.
        if (!adManager.settings.isAppUnlocked() && !adManager.settings.isAdsDisabled()) {
            LinearLayout layout = (LinearLayout) this.findViewById(R.id.adsViewContainer);
            if (layout != null) {
                //set up banner
                adManager.banner = new BannerAdView(this);
                adManager.banner.setAdUnitId("R-M-0000000-1");

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The sticky size is given in density-independent pixels. For example, 1080 pixels
                // at density 2.75 gives 392.7, which rounds to 393.
                float deviceWidth = displayMetrics.widthPixels;
                float density = displayMetrics.density;
                float adWidth = deviceWidth / density;
                int adSize = Math.round(adWidth);
                adManager.banner.setAdSize(BannerAdSize.stickySize(ChessAppActivity.this, adSize));

                adManager.banner.setBannerAdEventListener(new BannerEventListener(adManager, this));
                layout.addView(adManager.banner);
                AdRequest adRequest = new AdRequest.Builder().build();
                adManager.banner.loadAd(adRequest);

                // The load time is stamped here so btnPlay_Click can judge the banner's two-minute
                // age.
                adManager.loadedTime = TimeStamp.now();
            }
        }
    }
    public void changeDashboard_Click(View view) {
        // The dashboard index steps through 0 and 1 and wraps back to 0: 0 becomes 1, and 1
        // becomes 2, which is reset to 0. The value is committed before applyDashboard reads the
        // settings.
        int d = clocks.settings.prefs.getInt("ChoosenDashboard", 0);
        int next = d + 1;
        if (next == 2)
            next = 0;
        clocks.settings.prefs.edit().putInt("ChoosenDashboard", next).commit();
        int current = clocks.settings.prefs.getInt("ChoosenDashboard", 0);
        clocks.applyDashboard();
    }

    @Override
    public final void onSetup() {
        // Every button below is set to a definite state on each call, so onSetup can be rerun
        // safely after any change of mode or connection. View.GONE and View.VISIBLE fit in a byte,
        // so the cast leaves them unchanged.
        View button = this.findViewById(R.id.btnNewGame);
        // New game is hidden while isConnected() is true and during a running online game.
        // Otherwise it is shown.
        if (isConnected()) {
            button.setVisibility((byte)View.GONE);
        } else {
            if (FeatureFlags.onlineMode && gameFragment.isPlaying() && playGames.isOnline()) {
                button.setVisibility((byte)View.GONE);
            } else {
                button.setVisibility((byte)View.VISIBLE);
            }
        }

        button = this.findViewById(R.id.btnUndo);
        // Undo is shown only when the DisableUndoMove preference is off and the game is neither
        // online nor remote.
        boolean undoLocked = FeatureFlags.onlineMode || FeatureFlags.remoteMode;
        if (host.prefs.getBoolean("DisableUndoMove", false) == false && !undoLocked) {
            button.setVisibility((byte)View.VISIBLE);
        } else {
            button.setVisibility((byte)View.GONE);
        }

        updateButtonVisibility(R.id.btnSurrender);
        updateButtonVisibility(R.id.btnProposeDraw);

        button = this.findViewById(R.id.btnRematch);
        // Rematch appears only between games: after a connected game, or after an online game that
        // is still connected.
        if (isConnected() && gameFragment.isPlaying() == false) {
            button.setVisibility((byte)View.VISIBLE);
        } else {
            if (FeatureFlags.onlineMode && !gameFragment.isPlaying() && playGames.isOnline()) {
                button.setVisibility((byte)View.VISIBLE);
            } else {
                button.setVisibility((byte)View.GONE);
            }
        }
        button = this.findViewById(R.id.btnChat);
        // Chat is always shown in remote mode. In online mode it also needs the chat preference,
        // which defaults to on, and a live connection.
        if (FeatureFlags.remoteMode) {
            button.setVisibility((byte)View.VISIBLE);
        } else {
            if (FeatureFlags.onlineMode && host.prefs.getBoolean("IsChatEnabledKey", true) && playGames.isOnline()) {
                button.setVisibility((byte)View.VISIBLE);
            } else {
                button.setVisibility((byte)View.GONE);
            }
        }

        button = this.findViewById(R.id.btnSettings);
        // Settings are available only in local play, neither online nor remote.
        if (!FeatureFlags.onlineMode && FeatureFlags.remoteMode == false) {
            button.setVisibility((byte)View.VISIBLE);
        } else {
            button.setVisibility((byte)View.GONE);
        }

        button = this.findViewById(R.id.btnMenu);
        if (FeatureFlags.remoteMode) {
            button.setVisibility((byte)View.GONE);
        } else {
            button.setVisibility((byte)View.VISIBLE);
        }

        ((Button)this.findViewById(R.id.btnHint)).setVisibility((byte)View.GONE);

        button = this.findViewById(R.id.btnDisconnect);
        // Disconnect is shown exactly when isConnected() is true.
        if (isConnected()) {
            button.setVisibility((byte)View.VISIBLE);
        } else {
            button.setVisibility((byte)View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        final ChessAppActivity outer = this;
        // A single delay is used for every posted task in onCreate, such as the share, VIP and
        // final delayed callbacks.
        final int DELAY = 300; // in ms

        // The Android rule that window features be requested before any content is added means
        // these window calls have to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Theme, language and webClientId are set before super.onCreate runs, so the superclass
        // starts with them in place.
        ActivityHelper.applyTheme(this);
        ActivityHelper.applyLanguage(this);

        webClientId = getString(R.string.default_web_client_id);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // Generic defaults are written first. Several, such as maxLevel, notation and coordinates,
        // are overwritten for chess further down.
        ChessGameHost chessHost = new ChessGameHost();
        chessHost.prefs = null;
        chessHost.resources = null;
        chessHost.audioManager = null;
        chessHost.connectivityManager = null;
        chessHost.selectedGameIndex = -1;
        chessHost.lastOpponent = null;
        // The host is published in FeatureFlags.instance before anything else is built, because
        // later steps read blind mode through that static.
        FeatureFlags.instance = chessHost;
        chessHost.activity = this;
        chessHost.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        chessHost.accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
        chessHost.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        chessHost.prefs = getSharedPreferences("Preferences", 0);
        chessHost.preferences = chessHost.prefs;
        chessHost.context = this;
        chessHost.resources = getResources();
        chessHost.undoAllowed = false;
        chessHost.hintAllowed = false;
        chessHost.surrenderAllowed = false;
        chessHost.drawAllowed = false;
        chessHost.showAttackedPieces = false;
        chessHost.gameMode = 1;
        chessHost.maxLevel = 7;
        chessHost.difficulty = 3;
        chessHost.hintsAvailable = false;
        chessHost.animationsEnabled = true;
        chessHost.notationEnabled = false;
        chessHost.customSkins = false;
        chessHost.defaultSkin = 1;
        chessHost.skins = new ArrayList<>();
        chessHost.startScreen = 0;
        chessHost.showCoordinates = false;
        chessHost.showMoveHistory = true;
        chessHost.showTimer = true;
        chessHost.showCapturedPieces = true;
        chessHost.getPlayerStats().vip = chessHost.isAppUnlocked();
        chessHost.vibrationEnabled = true;
        chessHost.confirmMoves = true;
        chessHost.compositionsEnabled = false;
        chessHost.activityClass = null;
        chessHost.categories = null;
        chessHost.gameHistory = null;
        chessHost.gamesByTitle = new HashMap<>();
        chessHost.savedGamesKey = "SavedGames2";
        chessHost.stats = null;
        chessHost.cachedList = null;
        chessHost.savedGames = null;
        chessHost.composedGame = null;
        chessHost.pendingGame = null;
        chessHost.lastResult = null;
        chessHost.lastMessage = null;
        chessHost.lastError = null;

        // half the number of days since the release date
        int dayOffset;
        try {
            TimeStamp releaseDate;
            try {
                long time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse("2019.07.12").getTime();
                releaseDate = new TimeStamp(time);
            } catch (Exception e) {
                long time = new SimpleDateFormat("yyyy.MM.dd").parse("2019.07.12").getTime();
                releaseDate = new TimeStamp(time);
            }
            // The whole days elapsed are halved using integer division. For example, 21 days give
            // 10, so dayNumber becomes 10 + 3124 = 3134.
            dayOffset = (int) ((((Date) TimeStamp.today().value).getTime() - ((Date) releaseDate.value).getTime()) / 86400000L) / 2;
        } catch (ParseException e) {
            dayOffset = 0;
        }
        PlayerStats.dayNumber = dayOffset + 3124;

        FeatureFlags.chessMode = true;
        chessHost.gameMode = 1;
        chessHost.difficulty = 3;
        chessHost.maxLevel = 10;
        chessHost.showCoordinates = true;
        chessHost.notationEnabled = true;

        // Every skin from BoardSkinManager is copied into the host. customSkins becomes true only
        // when at least one skin exists.
        ArrayList skins = BoardSkinManager.getInstance(this).skins;
        int skinCount = skins.size();
        for (int index = 0; index < skinCount; index++) {
            IndexHolder skin = (IndexHolder) skins.get(index);
            chessHost.customSkins = true;
            chessHost.skins.add(skin);
        }
        chessHost.defaultSkin = 1;
        chessHost.hintsAvailable = true;
        // The EnableHintKey preference is reset to false on every start, even though hints are
        // available.
        PreferenceWriter.putBoolean(chessHost.prefs, "EnableHintKey", false);
        chessHost.drawAllowed = true;
        chessHost.surrenderAllowed = true;
        chessHost.undoAllowed = true;
        chessHost.hintAllowed = true;
        // Attacked-piece display is kept only with the DEV preference. Otherwise both the flag and
        // its stored preference are forced off.
        if (chessHost.prefs.getBoolean("DEV", false)) {
            chessHost.showAttackedPieces = true;
        } else {
            chessHost.showAttackedPieces = false;
            PreferenceWriter.putBoolean(chessHost.prefs, "UseShowAttackedPiecesKey", false);
        }
        FeatureFlags.setupDone = true;
        LobbySettings.enabled = false;
        chessHost.compositionsEnabled = true;

        if (!chessHost.prefs.getBoolean("DEV", false) && chessHost.getPlayerStats().getGamesCount() > 150)
            p_2.a = false;

        PersonalInfoDialog.eloEnabled = true;

        p_2.c = true;

        chessHost.activityClass = ComposeChessBoardActivity.class;

        // The TalkBack preference is cleared when the host reports TalkBack as unavailable.
        if (!chessHost.isTalkBackAvailable())
            PreferenceWriter.putBoolean(chessHost.prefs, "TalkBackKey2", false);

        // host must be set here, before the PlayGamesSync manager, the clocks and the fragment,
        // because each of them copies this reference.
        host = chessHost;

        host.prefs.getBoolean("AutologinKey", false);

        String playGamesId = "";
        // The identifier is the first character of the package name plus a fixed suffix. It later
        // replaces the storage's versionId.
        playGamesId = getPackageName().charAt(0) + "-chess-v3_1";

        PlayGamesSync manager = new PlayGamesSync();
        manager.client = null;
        manager.autoConnect = true;
        manager.host = null;
        manager.activity = null;
        manager.account = null;
        manager.gameController = null;
        // The upload buffer starts empty with a 10 000-byte capacity and nothing pending.
        ImageUploadBuffer messageBuffer = new ImageUploadBuffer();
        messageBuffer.text = "";
        messageBuffer.buffer = new ByteArrayOutputStream(10000);
        messageBuffer.bitmap = null;
        messageBuffer.pending = false;
        manager.imageBuffer = messageBuffer;
        manager.opponent = null;
        manager.room = null;
        manager.timerDisabled = false;
        manager.inRoom = false;
        manager.waitingForOpponent = false;
        manager.gameStarted = false;
        manager.gameFinished = false;
        manager.rematchRequested = false;
        q2_2 messageQueue = new q2_2(16);
        messageQueue.c = new ArrayList<>();
        manager.messageQueue = messageQueue;
        manager.connectionMonitor = null;
        manager.poller = null;
        new Handler();
        manager.listeners = new ArrayList<>();
        new ArrayList<>();
        manager.disposed = false;
        manager.activity = outer;
        manager.host = host;

        // The monitor allows 60 000 ms, or 60 seconds, for both its read and its ping timeouts.
        ConnectionMonitor monitor = new ConnectionMonitor();
        monitor.running = false;
        monitor.context = null;
        monitor.listener = null;
        monitor.timer = null;
        monitor.timerTask = null;
        monitor.stopwatch = new Stopwatch();
        monitor.manager = manager;
        monitor.readTimeout = 60000;
        monitor.pingTimeout = 60000;
        monitor.context = outer;
        manager.connectionMonitor = monitor;

        // poll every 4 seconds
        GameTimer poller = new GameTimer();
        poller.context = outer;
        poller.listener = poller;
        manager.poller = poller;
        poller.period = 4000L;
        poller.callback = new TranspositionTable(manager);
        if (!poller.running) {
            poller.running = true;
            (poller.timer = new Timer()).schedule(new PeriodicTimerTask(poller), 0L, poller.period);
        }

        // Storage is created only if the manager has none yet. Because playGamesId is never null
        // here, "test-v1" is always replaced.
        if (manager.storage == null) {
            RemoteStorage storage = new RemoteStorage();
            storage.versionId = "test-v1";
            storage.connection = null;
            storage.connected = false;
            storage.retryCount = 1;
            if (playGamesId != null) {
                storage.versionId = playGamesId;
            }
            manager.storage = storage;
        }
        // The storage points back to the manager, and this activity becomes the manager's
        // listener. playGames and controller refer to the same object.
        manager.storage.owner = manager;
        manager.listener = outer;
        playGames = manager;
        controller = manager;

        boardView = ((ChessBoardView2)findViewById(R.id.gameBoard));

        // timeout message
        TextView txtTimeout = (TextView)findViewById(R.id.txtTimemout);

        ClockPanel clockPanel = new ClockPanel();
        clockPanel.mode = 0;
        clockPanel.settings = null;
        clockPanel.whiteClock = new Stopwatch();
        clockPanel.blackClock = new Stopwatch();
        clockPanel.activity = this;
        clockPanel.settings = host;
        // The dashboard timer is started only once, guarded by its started flag. Its callback
        // refreshes the status through the clock panel.
        TimerHelper dashboardTimer = new TimerHelper(this);
        dashboardTimer.callback = new GameStatusHolder(clockPanel);
        if (!dashboardTimer.started) {
            dashboardTimer.start();
        }
        clocks = clockPanel;
        // The dashboard layout is applied before the first refresh, so the clocks draw into the
        // chosen layout.
        clockPanel.applyDashboard();
        clocks.refresh();

        boardView.setViewBlindMode(host.isBlindMode());
        boardView.setShowFrame(host.isShowBoardFrame());

        ChessGameFragment fragment = new ChessGameFragment();
        fragment.listener = null;
        fragment.paused = false;
        fragment.aiGame = null;
        fragment.selectedCell = null;
        fragment.soundPlayer = new SoundPlayer(this, host);
        fragment.settings = host;
        fragment.activity = this;
        // The activity fills all of the fragment's context and owner roles. The board then sends
        // touches, moves and cell events to the fragment.
        fragment.context = fragment.appActivity = fragment.hostActivity = this;
        fragment.owner = this;
        fragment.boardView = boardView;
        boardView.touchListener = new oc0(7, fragment);
        fragment.clocks = clocks;
        boardView.moveListener = fragment;
        boardView.cellListener = fragment;
        fragment.listener = this;
        fragment.host = playGames;
        fragment.statusText = txtTimeout;
        gameFragment = fragment;

        // This is set only after the fragment is complete, so the online manager never reaches a
        // half-built game controller.
        playGames.gameController = gameFragment;

        HintMessage.showTip(this, host, "",
                R.drawable.dashboard_tap,
                R.string.term_message_tap_to_change_dashboard, true);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A game starts at once unless the AutologinKey preference is set.
        if (!host.prefs.getBoolean("AutologinKey", false)) {
            try {
                gameFragment.startGame(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for(int i = 0; i < buttonIds.length; i++) {
            View button = this.findViewById(buttonIds[i]);
            button.setOnClickListener(new ButtonClickListener(outer));
        }

        // onSetup runs only after gameFragment and playGames exist, because it reads isPlaying()
        // and isOnline() from them.
        onSetup();

        if (host.isAppUnlocked() == false) {
            // More than 80 wins unlocks the app permanently through the AppUnlocked preference,
            // and a notice is shown.
            if (host.getPlayerStats().wins > 80) {
                host.prefs.edit().putBoolean("AppUnlocked", true).commit();
                host.getPlayerStats().vip = true;
                String message = host.resources.getString(R.string.term_message_app_vip_unlocked);
                MessageDialog.show(this,
                        host.resources.getString(R.string.term_notification_header),
                        message,
                        host.resources.getString(R.string.term_button_ok));
            }
        }

        int dialogRequestNumber = host.getLaunchCount();
        // This fires on the 5th launch and later when launch + 5 is a multiple of 7, i.e. launches
        // 9, 16, 23 and so on, and only while the app has not been shared. host.isPending and
        // setFlag then mark the dialog as shown.
        boolean isShareDialogRequired = (dialogRequestNumber >= 5 &&
                (dialogRequestNumber + 5) % 7 == 0 && // every 7 runs
                !host.prefs.getBoolean("IsAppSharedKey", false));
        if (isShareDialogRequired && host.isPending("showShareDialog")) {
            host.setFlag("showShareDialog", true);

            InviteShareRunnable callback = new InviteShareRunnable(this, this);
            Handler handler = new Handler();
            handler.postDelayed(callback, DELAY);
        }

        // the blind pro version unlocks this app
        PackageManager packageManager = outer.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so the
            // unlock lines after it run only if that package is installed.
            packageManager.getPackageInfo("com.example.chess.blind.pro",
                    android.content.pm.PackageManager.GET_ACTIVITIES);

            host.prefs.edit().putBoolean("AppUnlocked", true).commit();
            host.getPlayerStats().vip = true;
            hideAdsAndRefresh();
        } catch (PackageManager.NameNotFoundException e) {
            // pro version is not installed
        }

        // Billing and every ad SDK are set up only for a locked app outside blind mode.
        if (!host.isAppUnlocked() && !FeatureFlags.instance.isBlindMode()) {
            BillingManager billingManager = BillingManager.getInstance();
            billingManager.purchaseListener = new Object() {};
            billingManager.context = this;
            billingManager.sku = "ad_free";
            // The billing client accepts pending one-time purchases, reconnects on its own, and
            // reports purchases to billingManager.
            PendingPurchasesParams params = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            BillingClient client = BillingClient.newBuilder(billingManager.context).enablePendingPurchases(params)
                    .enableAutoServiceReconnection().setListener(billingManager).build();
            client.startConnection(new j9_2(billingManager, client, false));

            int callbackMessage = host.getLaunchCount();
            // The VIP offer appears from the 3rd launch on when launch + 3 is a multiple of 10,
            // i.e. launches 7, 17, 27 and so on. Its button opens the market page.
            if (callbackMessage >= 3 && (callbackMessage + 3) % 10 == 0) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        openMarketPage();
                    }
                };
                Handler handler = new Handler();
                handler.postDelayed(new VipProposalRunnable(this, listener), DELAY);
            }

            BannerAdManager.getInstance().activity = this;
            long ms = ((Date) TimeStamp.now().value).getTime();
            // The ad SDK start time is recorded in the Preferences file.
            getSharedPreferences("Preferences", 0).edit().putLong("KEY_ADMOB_SKD_LOAD_TIME", ms).commit();

            // Consent and location flags are set before MobileAds.initialize, so the SDK starts
            // with them.
            MobileAds.setUserConsent(true);
            MobileAds.setLocationConsent(false);
            MobileAds.initialize(this,
                    new SdkInitCallback(14));
            BannerAdManager.getInstance().setup(this, "R-M-0000000-2");
            CallbackFlags.enabled = Boolean.TRUE;

            GcHelper.init(this);
            InterstitialAdManager.getInstance().load(1208446, this);
            PlayerConsumers.consumer = PlayerEntityConsumer.INSTANCE;

            // AdMob is used only when Google Play services report SUCCESS. Otherwise the Yandex
            // banner is shown directly.
            int res = PlayServicesChecker.instance.checkAvailability(this, PlayServicesConstants.BILLING_CLIENT_MIN_API_VERSION);
            boolean isPlayServicesAvailable = res == ConnectionResult.SUCCESS;
            if (isPlayServicesAvailable) {
                AdManager.getInstance().initialize(this);
                AdManager.getInstance().loadInterstitial(this,
                        "ca-app-pub-0000000000000000/0000000001",
                        "ca-app-pub-0000000000000000/0000000002");
                // When AdMob reports a load, a second banner from the target network is built and
                // loaded, unless the app has been unlocked in the meantime.
                AdManager.getInstance().loadCallback = new DismissCallback() {
                    @Override
                    public final void onDismiss(Object data) {
                        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
                        Activity activity = ChessAppActivity.this;
                        AdView extraBanner = (AdView) activity.findViewById(R.id.admobExtraSecondBanner);
                        if (interstitialManager.settings.isAppUnlocked()) {
                            return;
                        }
                        TargetAdView targetView = new TargetAdView(activity);
                        interstitialManager.targetView = targetView;
                        targetView.getContext();
                        targetView.setAdSize(TargetAdView.TargetAdSize.standard);
                        AdConfig config = targetView.config;
                        config.slotId = 1239457;
                        config.autoRefresh = true;
                        AdLog.log(null, "MyTargetView: Initialized");
                        interstitialManager.targetView.setListener(new MyTargetListener(interstitialManager, extraBanner, activity));
                        interstitialManager.targetView.load();
                    }
                };
                // AdManager gets a HideAdListener, which hides the Yandex banner when AdMob calls
                // back.
                AdManager.getInstance().callback = new HideAdListener();
                AdView banner = (AdView) findViewById(R.id.admobMainBanner);
                AdView banner2 = (AdView) findViewById(R.id.admobExtraBanner);
                AdView banner3 = (AdView) findViewById(R.id.admobExtraSecondBanner);
                // fall back to the Yandex banner
                if (!AdManager.getInstance().showBanner(this, banner, banner2, banner3)) {
                    showBannerAd();
                }
            } else {
                showBannerAd();
            }
        }

        TimerHelper.postDelayed(this, DELAY, new q2_2(14, this));

        // The leave-game penalty is checked last, after host and the stats are available.
        escapeLastOnlineGame();
    }

    /**
     * Applies the penalty for an online game that was left before it ended
     */
    private void escapeLastOnlineGame() {
        // The penalty runs once per set flag, because the flag is cleared before the stats and
        // history are saved.
        if (host.prefs.getBoolean("EscapeGameKey", false)) {
            PlayerStats stats = host.getPlayerStats();
            // The penalty counts as a lost game: losses and games played each rise by 1, coins
            // fall by 2, and the rating is updated with a score of 0.
            stats.losses++;
            stats.coins -= 2;
            stats.gamesPlayed++;
            stats.updateRating(stats.rating, 0.0F, true);
            host.setEscapeGame(false);
            SavedGameInfo info = new SavedGameInfo();
            info.PlayerName = "[" + host.resources.getString(R.string.term_message_escape) + "]";
            info.PlayerELO = 0.0F;
            info.addedCoins = -2;
            // The rating change is read after updateRating, so the history entry records the loss
            // that was just applied.
            info.addedELO = host.getPlayerStats().ratingDelta;
            info.EndTime = ((Date) TimeStamp.now().value).getTime();
            info.addedWinPoints = -1;
            host.getGameHistory().add(info);
            host.saveStats();
            host.saveHistory();
            Toast.makeText(this, "Online game escape is applied. Don't cheat!", Toast.LENGTH_LONG).show();
        }
    }

    public void btnShare_Click(View view) {
        try{
            String body = host.resources.getString(R.string.term_text_try_app);
            body += "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            // The PGN header is added only when a game exists. Any failure building the share text
            // is only logged.
            if (gameFragment.game != null) {
                body += "PGN: \n";
                body += TaskDispatcher.buildPgnHeader(gameFragment.game);
                body += "\n";
            }
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, host.resources.getString(R.string.app_name));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(sharingIntent,
                    host.resources.getString(R.string.term_menu_recommend_friend)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void btnLoadGame_Click(View view) {

        // Every row uses the same GameMenu listener, which refers back to this activity.
        GameMenu gameClickListener = new GameMenu(this);

        RelativeLayout dialog = LoadGameDialog.rowLayout;
        final List<SavedBoardGame> importedGames = host.getSavedGames();

    LoadGameDialog chooseDialog = new LoadGameDialog(this,
            R.layout.load_board_game_dialog,
            R.drawable.back_toolbar_transparent);
    LinearLayout layout = (LinearLayout) chooseDialog.findViewById(R.id.LoadGamePanel);

    // With no saved games, a single padded text row replaces the list.
    if (importedGames.size()==0) {
        LinearLayout.LayoutParams lparamsCategoryCaption =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txtNoGames = new TextView(this);
        txtNoGames.setLayoutParams(lparamsCategoryCaption);

        txtNoGames.setTextColor(-12053741);
        txtNoGames.setBackgroundColor(570425344);

        int separatorSize = (int)o1_2.j(this, 3.0F);
        txtNoGames.setPadding(
                separatorSize,
                separatorSize,
                separatorSize,
                separatorSize);
        txtNoGames.setText(R.string.term_choose_game_no_games);
        layout.addView(txtNoGames);
    } else {
        // Categories come from host.gamesByTitle. Empty lists get no header, and PuzzleGame
        // entries are left out of the category sections.
        for (Object category : host.gamesByTitle.keySet()) {
            List<SavedBoardGame> curList = (List<SavedBoardGame>) host.gamesByTitle.get(category);
            if (curList != null && curList.size() > 0) {
                LoadGameDialog.addCategoryHeader(this, layout, (String) category);
                for (SavedBoardGame game : curList) {
                    if (game instanceof PuzzleGame == false) {
                        LoadGameDialog.addGameItem(this, this, host, importedGames, game, chooseDialog, layout, gameClickListener);
                    }
                }
            }
        }

        // The no-category section always gets a header. It lists only those saved games whose
        // title TitleUtils.find does not recognise.
        LoadGameDialog.addCategoryHeader(this, layout, host.resources.getString(R.string.term_menu_no_category));

        for (SavedBoardGame game : importedGames) {
            // Games whose title TitleUtils.find recognises are skipped in the no-category section.
            if (TitleUtils.find(game.Title) != null) {
                continue;
            }
                LoadGameDialog.addGameItem(this, this, host, importedGames, game, chooseDialog, layout, gameClickListener);
        }
    }

        CheckBox chShowWorldCups = (CheckBox)chooseDialog.findViewById(R.id.chShowWorldCups);

        TextView textView = (TextView) chooseDialog.findViewById(R.id.title);
        // The count in the title is the size of the whole saved-games list, not the number of rows
        // shown.
        String title = host.resources.getString(R.string.term_choose_game_header) + " (" + importedGames.size() + ")";
        textView.setText(title);

        Button cancelBtn = (Button) chooseDialog.findViewById(R.id.dialogButtonCancel);
        cancelBtn.setOnClickListener(new ResetDismissListener(chooseDialog));

        // The reset button gets both the dialog and the host, so it can clear saved data and close
        // the dialog.
        Button resetBtn = (Button) chooseDialog.findViewById(R.id.dialogButtonReset);
        resetBtn.setOnClickListener(new ResetStatsListener(chooseDialog, host));

        chooseDialog.show();
    }

    @Override
    public void btnStats_Click(View view) {
        // Both clocks are paused for the stats dialog. onDialogDismiss resumes only the active
        // one.
        clocks.whiteClock.pause();
        clocks.blackClock.pause();

        StatsDialog.showStats(this, host, this.onDialogDismiss());
    }

    @Override
    public final void onPause() {
        super.onPause();

        boolean shouldLeave = false;
        if (gameFragment != null) {
            // A started game keeps its online session while paused: the method returns early
            // without leaving the game.
            if (gameFragment.game != null && gameFragment.game.state == GameState.Started)
                return;
        }

        if (playGames != null) {
            // shouldLeave is false on every path, so leaveGame always receives false here. onSetup
            // then resets the buttons for the ended session.
            playGames.leaveGame(shouldLeave);
            onSetup();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // a position composed in the composer activity
        SavedBoardGame composedGame;
        // A composed position comes either from host.composedGame or from the hex-encoded
        // ComposedGamePosition preference. If decoding throws, the error is logged and the
        // position stays null.
        if (host.composedGame == null) {
            String position = host.prefs.getString("ComposedGamePosition", "");
            if (Utils.isNullOrEmpty(position)) {
                composedGame = null;
            } else {
                try {
                    host.composedGame = (SavedBoardGame) CodecUtils.deserializeHex(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                composedGame = host.composedGame;
            }
        } else {
            composedGame = host.composedGame;
        }

        // Both the field and the preference are cleared before the dialog opens, so each composed
        // position is offered exactly once.
        if (composedGame != null) {
            host.composedGame = null;
            host.prefs.edit().putString("ComposedGamePosition", "").commit();
            ChessGameFragment fragment = gameFragment;
            // A position without move history goes through RestorePositionCallback. One with
            // history goes through CallbackHandler, which is passed in a different argument slot
            // of showNewGameDialog.
            if (Utils.isNullOrEmpty(composedGame.History)) {
                NewGameDialog.showNewGameDialog(fragment.activity, fragment.settings, null,
                        new RestorePositionCallback(fragment, composedGame), null, null);
            } else {
                NewGameDialog.showNewGameDialog(fragment.activity, fragment.settings,
                        new CallbackHandler(fragment, composedGame), null, null, null);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        ChessGameFragment fragment = gameFragment;
        // Only a started game is written to preferences: both clock times, the player mode, the
        // board, the player's colour and the move history, then host.saveState.
        if (fragment != null && fragment.game != null && fragment.game.state == GameState.Started) {
            // save the running game
            long whiteDuration = clocks.whiteClock.getElapsed().millis;
            host.prefs.edit().putLong("SavedGameWhitePlayerDuration", whiteDuration).commit();
            long blackDuration = clocks.blackClock.getElapsed().millis;
            host.prefs.edit().putLong("SavedGameBlackPlayerDuration", blackDuration).commit();
            PreferenceWriter.putBoolean(host.prefs, "SavedGameIsSinglePlayer", fragment.singlePlayer);
            host.saveBoardData((String) fragment.game.storage.e);
            // The flag is true unless the opponent plays white. With no opponent, it counts as
            // true.
            boolean myWhites = fragment.getOpponent() == null
                    || (PieceColor) fragment.getOpponent().color != PieceColor.WHITE;
            PreferenceWriter.putBoolean(host.prefs, "SavedGameMyCheckersAreWhites", myWhites);
            MoveHistory history = fragment.game.model.book;
            if (history != null) {
                String moves = history.serialize();
                host.prefs.edit().putString("ExtentedSavedGameHistory", moves).commit();
            }
            host.saveState();
        } else {
            // Otherwise the saved board is emptied, so no stale position is restored, and any
            // online game is left.
            host.saveBoardData("");
            if (playGames != null) {
                playGames.leaveGame(false);
                onSetup();
            }
        }

        if (playGames != null) {
            SyncConnection connection = playGames.storage.connection;
            if (connection != null) {
                SyncConnection.PendingRequest request = connection.pendingRequest;
                // The close task is created and queued only when a request is pending and no close
                // is already scheduled, so repeated stops never queue it twice.
                if (request != null && connection.closeTask == null) {
                    SyncConnection.CloseTask closeTask = connection.closeTask = connection.new CloseTask(request);
                    connection.worker.enqueue(closeTask);
                }
            }
            // All tracked dialogs are dismissed only when the online manager exists.
            DialogTracker.dismissAll();
        }
    }

    @Override
    public final void onDestroy() {
        final BillingManager billingManager = BillingManager.getInstance();
        // The billing connection is ended only if the client exists and reports that it is ready.
        if (billingManager.billingClient != null && billingManager.billingClient.isReady()){
            billingManager.billingClient.endConnection();
        }
        TargetAdView targetView = InterstitialAdManager.getInstance().targetView;
        if (targetView != null) {
            AdSession adSession = targetView.session;

            if (adSession != null) {
                AdSession.Flags adSessionFlags = adSession.flags;
                // A started session is stopped first. Its visible and resumed flags are then
                // cleared before it is destroyed and detached from the view.
                if (adSessionFlags.started) {
                    adSession.stop();
                }
                adSessionFlags.visible = false;
                adSessionFlags.resumed = false;
                adSession.destroy();
                targetView.session = null;
            }

            // The listener is detached even when there was no session.
            targetView.listener = null;
        }
        // The sound pool is released and nulled, so any later use finds it null instead of a
        // released pool.
        if (gameFragment != null && gameFragment.soundPlayer != null && gameFragment.soundPlayer.soundPool != null) {
            gameFragment.soundPlayer.soundPool.release();
            gameFragment.soundPlayer.soundPool = null;
        }
        // super.onDestroy runs after the ad, billing and sound resources are released.
        super.onDestroy();
    }

    public final void hideAdsAndRefresh() {
        try {
            // The ad views are only hidden, not destroyed. onSetup then reapplies the button
            // states, and any failure is logged.
            View admobAds = AdManager.getInstance().adView;
            if (admobAds != null)
                admobAds.setVisibility(View.GONE);
            View bannerAd = BannerAdManager.getInstance().banner;
            if (bannerAd != null)
                bannerAd.setVisibility(View.GONE);
            onSetup();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Context of the saved-games menu: "play" loads the chosen game into outer's fragment.
     */
    public static final class GameMenu {
        /**
         * The constructor stores outer a second time as the Context, so both fields always refer
         * to the same activity.
         */
        public final GameActivity2 outer;
        public final Context context;

        public GameMenu(GameActivity2 outer) {
            this.outer = outer;
            this.context = outer;
        }
    }
}
