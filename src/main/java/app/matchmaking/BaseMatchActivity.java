package app.matchmaking;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import activityresult.ResultCallback;
import activityresult.ResultLauncher;
import app.chess.game.ChessGameFragment;
import app.chess.game.ChessGameHost;
import app.chess.game.PlayGamesSync;
import app.common.FeatureFlags;
import contracts.PermissionRequestContract;

/**
 * Base of the game screen: the settings host, the online controller, the game fragment and the
 * sign-in of online play.
 */
public class BaseMatchActivity extends Activity {
    public ChessGameHost host;
    public PlayGamesSync playGames;
    public ChessGameFragment gameFragment;
    public String webClientId;
    public SignInManager signInManager;
    public final PlayMode playMode = new PlayMode();
    public final PlayMode menuHandler = playMode;
    private final ArrayList<ResultCallback> permissionCallbacks = new ArrayList<>();

    /** Kind of the current game. */
    public final class PlayMode {
        public boolean isRemote() {
            return FeatureFlags.remoteMode || FeatureFlags.onlineMode;
        }

        /** The match menu is offered during a game against a remote opponent. */
        public boolean canShowMenu() {
            return isRemote() && playGames != null && playGames.isStarted();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signInManager = new SignInManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playGames != null) {
            playGames.bind();
        }
    }

    public boolean isSignedIn() {
        return signInManager != null && signInManager.signedIn;
    }

    public boolean isDeveloper() {
        return host != null && host.preferences.getBoolean("DEV", false);
    }

    /** Leaves the game with the remote opponent. */
    public void exitGame() {
        FeatureFlags.remoteMode = false;
        if (playGames != null) {
            playGames.endGame();
        }
    }

    public void showMainMenu() {
    }

    /** A launcher that asks for one permission and hands the grant (Boolean) to the callback. */
    public <T> ResultLauncher<T> registerForActivityResult(PermissionRequestContract contract, ResultCallback callback) {
        final int requestCode = 700 + permissionCallbacks.size();
        permissionCallbacks.add(callback);
        return new ResultLauncher<T>() {
            @Override
            public void launch(T permission) {
                requestPermissions(new String[] {(String) permission}, requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = requestCode - 700;
        if (index >= 0 && index < permissionCallbacks.size()) {
            permissionCallbacks.get(index).onActivityResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
