package app.matchmaking;

import android.app.Activity;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

import app.callback.CallbackHandler;
import app.dialog.ChoiceDialog;
import app.ui.dialog.WaitingDialog;
import tg.MessageDialog;
import ui.UiUpdater;

/**
 * Sign-in for online play: Play Games, Google (credential manager) or an anonymous guest, each
 * ending in a Firebase user. Holds the id and name the player has online.
 */
public final class SignInManager {
    public enum SignInType {
        Anonymous, Google, GoogleGames
    }

    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public final Activity activity;
    public SignInListener listener;
    public SignInType type;
    public String serverClientId;
    public String userId;
    public String userName;
    public boolean signedIn;

    public SignInManager(final BaseMatchActivity activity) {
        this.activity = activity;
        this.serverClientId = activity.webClientId;
        this.listener = new SignInListener() {
            @Override
            public void onSignInMessage(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
    }

    /**
     * A null id is the Firebase uid, a null name "Guest" with the first 4 characters of the id.
     * The user's e-mail address (Google sign-in) goes to the stats, for the sign-in log.
     */
    public void setUserInfo(String id, String name) {
        if (id == null && auth.f != null) {
            id = auth.f.M0();
        }
        if (name == null) {
            name = "Guest" + (id != null && id.length() >= 4 ? id.substring(0, 4) : "");
        }
        userId = id;
        userName = name;
        BaseMatchActivity owner = (BaseMatchActivity) activity;
        if (owner.host != null) {
            owner.host.getPlayerStats().name = name;
            if (auth.f != null && auth.f.getEmail() != null) {
                owner.host.getPlayerStats().email = auth.f.getEmail();
            }
        }
    }

    /** Signing in continues what the online button started and writes the sign-in log. */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        WaitingDialog.dismissWaiting();
        BaseMatchActivity owner = (BaseMatchActivity) activity;
        if (signedIn && owner.playGames != null) {
            owner.playGames.syncAccount();
            if (owner.playGames.isActive()) {
                owner.playGames.setActive(true);
            }
        }
        UiUpdater.refresh();
    }

    public void onSignInFailed(String message) {
        signedIn = false;
        WaitingDialog.dismissWaiting();
        r7.a_2.b(listener, message != null ? message : "Sign-in failed. Try again later.");
        BaseMatchActivity owner = (BaseMatchActivity) activity;
        if (owner.playGames != null && owner.playGames.isActive()) {
            owner.playGames.setActive(false);
        }
    }

    /** Play Games is signed in: its server code becomes the Firebase credential. */
    public void onPlayGamesAuthenticated() {
        z8.k_2.a(activity).requestServerSideAccess(serverClientId, false).c(new ServerAuthHandler(this));
    }

    public void showSignInDialog() {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setOnChoiceListener(new CallbackHandler(activity, dialog));
        MessageDialog.show(activity, dialog);
    }
}
