/*
 * Multi-role holder whose target is read as a separator string, a piece-table request state, a
 * move score table or a clock panel, depending on which method is called. It joins iterator items,
 * sends an email credential request, selects the highest-scored move, or redraws the time and
 * level labels.
 */
package app.view;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.internal.ads.c00;
import com.google.android.gms.internal.firebase_auth.zzcr;
import com.google.firebase.auth.EmailAuthCredential;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

import api.ClientCall;

import auth.AuthCallback;
import app.auth.AuthClientSettings;
import auth.PieceTables;

import core.DismissCallback;
import app.common.ElapsedTime;
import app.common.FeatureFlags;

import search.MoveList;

import app.chess.game.ChessGameHost;
import app.chess.game.ClockPanel;

import elmelio.chess.R;

import result.ResultSource;

public final class GameStatusHolder implements DismissCallback, ClientCall {
    public Object target;

    public GameStatusHolder() {
    }

    public GameStatusHolder(Object target) {
        this.target = target;
    }

    /**
     * Appends the items separated by target, which must be a String; for example, items "a" and
     * "b" with ", " give "a, b". An empty iterator appends nothing, and a null item throws
     * NullPointerException.
     */
    public void appendJoined(StringBuilder holder, Iterator i) {
        try {
            if (i.hasNext()) {
                Object next = i.next();
                Objects.requireNonNull(next);
                ((Appendable) holder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (i.hasNext()) {
                    ((Appendable) holder).append((CharSequence) (String) this.target);
                    next = i.next();
                    Objects.requireNonNull(next);
                    ((Appendable) holder).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public GameStatusHolder(String holder) {
        this.target = holder;
        holder.getClass();
    }

    @Override
    public void accept(Object client, Object resultSource) {
        PieceTables tables = (PieceTables) this.target;
        AuthClientSettings settings = (AuthClientSettings) client;
        ResultSource source = (ResultSource) resultSource;
        AuthCallback callback = tables.callback;
        EmailAuthCredential credential = tables.credential;
        tables.listener = new c00(tables, 4, source);
        // plainRequest chooses between passing the credential's two fields and the account token
        // directly, or wrapping the same three values in a new zzcr. Both paths use the same
        // callback, and the listener is replaced before either is sent.
        if (tables.plainRequest) {
            settings.getService().sendEmailCredential(credential.b, credential.c, tables.account.getToken(), callback);
            return;
        }
        settings.getService().sendCredentialRequest(
                new zzcr(credential.b, credential.c, tables.account.getToken()), callback);
    }

    /**
     * Finds the move with the highest score, looking each one up by its low 12 bits in the int[]
     * target, swaps it into slot count-1 and returns it. count must be at least 1 because moves[0]
     * is always read. Ties keep the earliest move since only a strictly greater score wins: scores
     * 5, 9, 9 give index 1, which is swapped with index 2.
     */
    public int extractMax(int count, MoveList moveList) {
        int index = 0;
        int max = ((int[]) this.target)[moveList.moves[0] & 0xFFF];

        for (int i = 1; i < count; ++i) {
            int move = ((int[]) this.target)[moveList.moves[i] & 0xFFF];
            if (move > max) {
                max = move;
                index = i;
            }
        }

        int bestMove = moveList.moves[index];
        // The swap is skipped when the best move already sits last.
        if (index != count - 1) {
            moveList.swap(index, count - 1);
        }

        return bestMove;
    }

    @Override
    public void onEvent(Object report) {
        ClockPanel panel = (ClockPanel) this.target;
        ElapsedTime whiteTime = panel.whiteClock.getElapsed();
        ElapsedTime blackTime = panel.blackClock.getElapsed();
        String times = whiteTime.toString() + " " + blackTime.toString();
        Activity activity = panel.activity;
        ((TextView) activity.findViewById(R.id.timeView)).setText(times);
        TextView levelView = (TextView) activity.findViewById(R.id.levelView);
        ChessGameHost host = panel.settings;
        // With the plain flag set, a positive level is shown as a number, and zero or a negative
        // level clears the label. Otherwise the label text is followed by difficulty minus offset
        // plus one, so difficulty 3 with offset 1 shows 3.
        if (FeatureFlags.showPlainLevel) {
            if (panel.level > 0) {
                levelView.setText("" + panel.level);
            } else {
                levelView.setText("");
            }
        } else {
            levelView.setText(" " + host.context.getString(R.string.term_stats_level) + " "
                    + (host.getDifficulty() - host.difficultyOffset + 1));
        }
    }
}
