/*
 * Runs one of five fixed actions on a stored target, chosen by the int type, and casts target to
 * the class the chosen case needs.
 */
package app.ui.tasks;

import androidx.media3.exoplayer.dash.DashMediaSource;

import com.google.android.gms.internal.ads.rs0;
import com.my.tracker.obfuscated.v0_2;
import com.yandex.div.core.view2.Div2View;

import callbacks.PieceTables;

import exceptions.ProviderException;

import yads.kb0;

public final class TypedRunnable implements Runnable {
    public final int type;

    public final Object target;

    public TypedRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // For example, type 2 calls A on a DashMediaSource, and type 3 calls d on a kb0.
        switch (type) {
            case 0 -> {
                Div2View.a((Div2View)target);
            }
            case 1 -> {
                ((v0_2)target).a();
            }
            case 2 -> {
                ((DashMediaSource)target).A();
            }
            case 3 -> {
                ((kb0)target).d();
            }
            // Any type other than 0 to 3 lands here and passes a ProviderException about a missing
            // getCredential provider to the target cast as rs0.
            default -> {
                ((rs0)(PieceTables)target).c(new ProviderException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
            }
        }
    }
}
