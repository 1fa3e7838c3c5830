// Stand-in for the AdMob SDK's flag values: every flag is off.
package adsclient;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(Object key) {
            return Boolean.FALSE;
        }
    }
}
