// Stand-in for the AdMob SDK's mediation adapter factory (type only).
package com.google.android.gms.internal.ads;

public final class yx {
}
