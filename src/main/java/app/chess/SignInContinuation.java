/*
 * Serves both as a base player, holding a colour, a turn flag and a game reference, and as a task
 * continuation that retries a sign-in connect once. In the continuation role the same fields hold
 * the link target, the request and the retry flag.
 */
package app.chess;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.ads.p10;
import com.google.android.gms.internal.games_v2.zzq;
import com.google.android.gms.tasks.Task;

import app.tasks.TaskContinuation;
import games.api.ApiClient;
import o7.b_2;
import games.connect.ConnectClient;
import games.connect.ConnectOptions;
import games.connect.DismissableDialog;
import games.connect.LinkTarget;

public class SignInContinuation implements TaskContinuation {
    public Object color;
    /**
     * Set by allowRetry; in then it is passed on as the retry flag of the new connect request.
     */
    public boolean isTurn;
    public Object game;
    public boolean isHuman = true;

    public SignInContinuation() {
        this.isTurn = false;
        this.game = null;
    }

    public void allowRetry() {
        this.isTurn = true;
    }

    /**
     * Playing a turn here only marks the turn as allowed.
     */
    public void play() {
        allowRetry();
    }

    /**
     * color must hold a LinkTarget, and game the request passed to the new connect
     * call.
     */
    @Override
    public Object then(Task task) {
        // Wrong field types throw ClassCastException before the task is inspected.
        LinkTarget target = (LinkTarget) this.color;
        zzq request = (zzq) this.game;
        boolean retry = this.isTurn;
        // A null target throws NullPointerException here.
        target.getClass();
        // A new connect is made only when task.p() is false and the exception is a b_2 whose
        // status code is 20; in every other case the task given is returned unchanged.
        if (!task.p()) {
            Exception exception = task.getException();
            if (exception instanceof b_2 && ((b_2) exception).status.code == 20) {
                DismissableDialog.log("GamesAuthenticator", "Service connection suspended during the first sign-in attempt. Trying again.");
                p10 config = target.config;
                final ConnectOptions options = (ConnectOptions) config.d;
                Activity activity = target.holder.getActivity();

                ConnectClient client;
                // The holder's activity is preferred; when it is gone, the application object
                // taken from the config is used to build the client.
                if (activity != null) {
                    client = new ConnectClient(activity, null, ConnectClient.API, options, ApiClient.Options.NONE);
                } else {
                    final Application application = (Application) config.c;
                    client = new ConnectClient(application, null, ConnectClient.API, options, ApiClient.Options.NONE);
                }

                return client.requestConnect(request, retry);
            }
        }

        return task;
    }

    /**
     * Leaves isTurn false and game null by Java defaults; isHuman is still true, because field
     * initializers run in every constructor.
     */
    public SignInContinuation(int unused) {
    }
}
