package com.google.android.gms.internal.ads;

import app.chess.game.ClockPanel;
import consent.PrivacyForm;

/** Posted task: 6 = redraw the clock panel's dashboard, 7 = tell a privacy-form listener the form closed. */
public final class ji0 implements Runnable {
    public final int kind;
    public final Object target;

    public ji0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((ClockPanel) target).refresh();
        } else if (kind == 7) {
            ((PrivacyForm.DismissListener) target).onDismissed(null);
        }
    }
}
