/*
 * Keyed listener entry that holds an owner and a string key, both fixed at construction.
 */
package ad.interstitial.parser;

public final class KeyedEntry implements KeyedListeners.KeyedListener {
    
    public final Owner owner;
    
    public final String key;
    
    public KeyedEntry(Owner owner, String key) {
        
        this.owner = owner;
        this.key = key;
    }
}
