/*
 * Abstract base that pairs a model reference with a count that subclasses define.
 */
package ad.interstitial.parser;

public abstract class ItemBase {
    public ItemModel model;
    
    public abstract int count();
}
