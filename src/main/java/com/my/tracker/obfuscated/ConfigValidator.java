/*
 * Packs several single-method callbacks into one class, with the branch chosen by the integer kind
 * set in the constructor. It serves as numeric value validators, a non-empty list validator, a
 * purchase-update listener, a listener-queue event and a reflective constructor source for a FLAC
 * extractor. Static helpers concatenate strings and unwrap a binder interface from a parcel. Only
 * isValid(Object) and invoke read kind; every other override behaves the same for all kinds.
 */
package com.my.tracker.obfuscated;

import android.os.Parcel;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import analytics.PlaybackListener;
import extractor.ExtractorRegistry;
import extractor.MediaExtractor;
import listeners.ListenerQueue;
import remote.RemoteInterface;
import source.MediaLoadInfo;
import yads.iv1;
import yads.md0;
import yads.od0;
import yads.s21;
import yads.yr;

public final class ConfigValidator implements PurchasesUpdatedListener, ListenerQueue.Event, ValueValidator, ListValidator, s21, md0, yr, ExtractorRegistry.ExtensionSupport.ConstructorSource {
    /**
     * Selects the branch in isValid(Object) and invoke. The two EventInfo constructors fix it at 2
     * and 3 and do not store their arguments.
     */
    public final int kind;

    public ConfigValidator(int i2) {
        this.kind = i2;
    }

    public static String joinStrings(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * asInterface wraps the strong binder read from the parcel. The parcel is recycled afterwards,
     * so the caller must not read from it or recycle it again.
     */
    public static RemoteInterface readBinderInterface(Parcel parcel) {
        RemoteInterface remoteInterface = RemoteInterface.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return remoteInterface;
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    @Override // yads.md0
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return od0.a();
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // isAvailable is a static method, so it is invoked with a null receiver.
        // Boolean.TRUE.equals treats a null or non-Boolean result as unavailable. If either class
        // is absent, Class.forName throws ClassNotFoundException to the caller rather than
        // returning null.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
            // Looks up the public constructor that takes a single int. asSubclass throws
            // ClassCastException if the loaded class is not a MediaExtractor.
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(MediaExtractor.class).getConstructor(new Class[]{Integer.TYPE});
        }
        // Null means the decoder classes load but the library reports itself unavailable.
        return null;
    }

    @Override
    public void invoke(Object obj) {
        PlaybackListener listener = (PlaybackListener) obj;
        switch (this.kind) {
            case 2:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object obj) {
        // Kind 4 accepts doubles in the closed range 0 to 1, so 0.5 passes and 1.0001 fails. Kinds
        // 5, 6, 8 and 9 accept longs of zero or more, while 7 and any other kind need a long above
        // zero, so 0 fails there. A value of the wrong boxed type throws ClassCastException.
        switch (this.kind) {
            case 4:
                double doubleValue = ((Double) obj).doubleValue();
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            case 5:
                return ((Long) obj).longValue() >= 0;
            case 6:
                return ((Long) obj).longValue() >= 0;
            case 7:
                return ((Long) obj).longValue() > 0;
            case 8:
                return ((Long) obj).longValue() >= 0;
            case 9:
                return ((Long) obj).longValue() >= 0;
            default:
                return ((Long) obj).longValue() > 0;
        }
    }

    @Override // com.android.billingclient.api.PurchasesUpdatedListener
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        PurchaseUpdates.handle(billingResult, list);
    }

    public ConfigValidator(PlaybackListener.EventInfo eventInfo, int i2) {
        this.kind = 2;
    }

    @Override
    public boolean a(int i2, int i3, int i4, int i5, int i6) {
        return iv1.a(i2, i3, i4, i5, i6);
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public boolean isValid(List list) {
        // Passes any list with at least one element, so an empty list fails.
        return list.size() >= 1;
    }

    public ConfigValidator(PlaybackListener.EventInfo eventInfo, MediaLoadInfo loadInfo) {
        this.kind = 3;
    }
}
