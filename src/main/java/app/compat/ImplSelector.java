/*
 * Picks the BaseImpl once, when the class first loads, from the SDK level in SdkInfo.Holder;
 * instance is a serializable concrete subclass of this abstract holder.
 */
package app.compat;

import java.io.Serializable;

import modern.ModernImpl;

import sdk.SdkInfo;

public abstract class ImplSelector {

    public static final SerialHolder instance = new SerialHolder();

    public static final BaseImpl impl;

    public static final class SerialHolder extends ImplSelector implements Serializable {
    }

    static {
        // The legacy implementation is only used below SDK level 34.
        Integer sdkInt = SdkInfo.Holder.sdkInt;
        // A null level is treated like level 34 or above, so ModernImpl is chosen; level 33 gives
        // LegacyImpl.
        if(sdkInt == null || sdkInt.intValue() >= 34) {
            impl = new ModernImpl();
        } else {
            impl = new LegacyImpl();
        }
    }
}
