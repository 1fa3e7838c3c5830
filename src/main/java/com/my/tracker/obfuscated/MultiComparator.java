/*
 * Orders elements by a rule picked by kind: 0 compares ScanResults through WifiDataCollector, 1
 * delegates to bf1.a, and any other kind to jj0.a. Elements are cast on each call, so mismatched
 * types throw ClassCastException during sorting.
 */
package com.my.tracker.obfuscated;

import android.net.wifi.ScanResult;

import java.util.Comparator;

import yads.bf1;
import yads.gj0;
import yads.jj0;
import yads.zr;

public final class MultiComparator implements Comparator {
    public final int kind;

    public MultiComparator(int i2) {
        this.kind = i2;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return WifiDataCollector.compareScanResults((ScanResult) obj, (ScanResult) obj2);
            case 1:
                return bf1.a((zr) obj, (zr) obj2);
            default:
                return jj0.a((gj0) obj, (gj0) obj2);
        }
    }
}
