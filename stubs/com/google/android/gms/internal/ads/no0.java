// Stand-in for an ad SDK internal type (type only).
package com.google.android.gms.internal.ads;

public class no0 {
}
