// Stand-in for a Play Games v2 connect request (type only).
package com.google.android.gms.internal.games_v2;

public class zzq {
}
