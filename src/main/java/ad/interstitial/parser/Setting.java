/*
 * Immutable key and value pair with a mutable enabled flag that starts true.
 */
package ad.interstitial.parser;

public class Setting {
    public boolean enabled;
    public final String key;
    public final String value;

    public Setting(String key, String value) {
        this.enabled = true;
        this.key = key;
        this.value = value;
    }
}
