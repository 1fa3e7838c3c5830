/*
 * Runs one of five fixed actions on a stored target, chosen by the int type. Each case casts
 * target to the class that case needs, so the type and the target must be paired correctly when
 * the runnable is built.
 */
package app.ui.tasks;

import com.google.android.gms.internal.ads.rs0;
import com.yandex.div.core.view2.DivVisibilityActionTracker;

import search.RootSearch;

import callbacks.PieceTables;

import exceptions.CreateProviderException;

import yads.jm;
import yads.ov2;
import yads.qv2;

public final class TypedDispatchRunnable implements Runnable {
    public final int type;

    public final Object target;

    public TypedDispatchRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 0 to 3 each call one static or instance method on the cast target.
        switch (type) {
            case 0 -> {
                DivVisibilityActionTracker.a((DivVisibilityActionTracker)target);
            }
            case 1 -> {
                ((RootSearch)target).setActive(true);
            }
            case 2 -> {
                jm.c((jm)target);
            }
            case 3 -> {
                ov2.a((qv2)target);
            }
            // Any type other than 0 to 3 ends up here. It casts target through PieceTables to rs0
            // and passes c a CreateProviderException that reports no credential provider
            // dependencies were found.
            default -> {
                ((rs0)(PieceTables)target).c(new CreateProviderException("createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", "androidx.credentials.TYPE_CREATE_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION"));
            }
        }
    }
}
