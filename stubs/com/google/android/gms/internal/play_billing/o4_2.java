// Stand-in for coroutine intrinsics merged into a billing SDK class (create/intercept a coroutine).
package com.google.android.gms.internal.play_billing;

import kotlin.coroutines.Continuation;

public final class o4_2 {
    public static Continuation d(Object block, Object receiver, Object completion) {
        return null;
    }

    public static Continuation j(Continuation continuation) {
        return continuation;
    }
}
