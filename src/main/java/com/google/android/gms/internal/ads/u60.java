package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ScrollView;

/** Posted UI action; kind 6 scrolls the chat to its last message. */
public final class u60 implements Runnable {
    public final int kind;
    public final Object target;

    public u60(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((ScrollView) target).fullScroll(View.FOCUS_DOWN);
        }
    }
}
