/*
 * A generated message class with seven scalar fields and one repeated gl list. Static setters
 * write fields and record presence bits in zzk. x answers the framework's numbered requests for
 * initialization state, schema, new instances, builders, the default instance and a lazily built
 * parser.
 */
package com.google.android.gms.internal.ads;

import android.os.Build;

import java.util.ArrayList;

import enums.Ordinals;

public final class ll extends lc2<ll, il> implements qd2 {
    public static final int zza = 1;
    public static final int zzb = 2;
    public static final int zzc = 3;
    public static final int zzd = 4;
    public static final int zze = 5;
    public static final int zzf = 6;
    public static final int zzg = 7;
    public static final int zzh = 8;
    /**
     * Built lazily in case 6 with double-checked locking; volatile makes the published reference
     * visible to other threads.
     */
    private static volatile vd2<ll> zzj;
    private static final ll zzi = new ll();
    /**
     * Presence bits: 1 zzm, 2 zzn, 4 zzo, 8 zzp, 0x10 zzu, 0x20 zzv and 0x40 zzw. Each is set by
     * its setter and never cleared here.
     */
    private int zzk;
    private int zzm;
    private int zzn;
    private long zzo;
    private long zzv;
    private int zzw;
    private tc2<gl> zzl = yd2.f;
    private String zzp = "";
    private String zzu = "";

    static {
        lc2.q(ll.class, zzi);
    }

    /**
     * When items.s() is false, zzl is first replaced by items.c with twice the size; for example,
     * a size of 5 requests 10. va2.f then adds the list's items.
     */
    public static void B(ll message, ArrayList list) {
        tc2<gl> items = message.zzl;
        if (!items.s()) {
            int size = items.size();
            message.zzl = items.c(size + size);
        }
        va2.f(list, message.zzl);
    }

    public static void C(ll message, String value) {
        // These getClass calls throw NullPointerException on a null message or value before any
        // field or bit changes.
        message.getClass();
        value.getClass();
        message.zzk |= 8;
        message.zzp = value;
    }

    public static void D(ll message, int value) {
        message.zzk |= 0x40;
        message.zzw = value;
    }

    public static void E(ll message) {
        // Stores the device model from Build.MODEL and sets bit 0x10.
        String s = Build.MODEL;
        message.getClass();
        s.getClass();
        message.zzk |= 0x10;
        message.zzu = s;
    }

    public static void F(ll message, int value) {
        message.zzk |= 1;
        message.zzm = value;
    }

    public static void G(ll message, long value) {
        message.zzk |= 0x20;
        message.zzv = value;
    }

    public static void H(ll message, int value) {
        message.zzk |= 2;
        message.zzn = value;
    }

    public static void I(ll message, long value) {
        message.zzk |= 4;
        message.zzo = value;
    }

    /**
     * Builds from the shared default instance zzi, which the static block registers through lc2.q.
     */
    public static il J() {
        return (il) zzi.l();
    }

    public static ll K() {
        return zzi;
    }

    @Override
    public final Object x(int i, lc2 lc) {
        switch (Ordinals.of(i)) {
            case 0:
                // Returns byte 1 for the initialization query.
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", gl.class, "", "", "", "", "", "", ""};
                return new zd2(zzi, "", objects);
            case 3:
                return new ll();
            case 4:
                return new il();
            case 5:
                return zzi;
            case 6:
                vd2<ll> parser = zzj;
                if (parser == null) {
                    synchronized (ll.class) {
                        parser = zzj;
                        if (parser == null) {
                            parser = new hc2();
                            zzj = parser;
                        }
                    }
                }
                return parser;
            default:
                // Codes that map to 1 or to values outside 0 to 6 throw NullPointerException
                // through throw null.
                throw null;
        }
    }
}
