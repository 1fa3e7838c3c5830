// Stand-in for the AdMob ad format enum.
package com.google.android.gms.internal.ads;

public enum xk {
    AD_INITIATER_UNSPECIFIED, BANNER, INTERSTITIAL, AD_LOADER, REWARD_BASED_VIDEO_AD
}
