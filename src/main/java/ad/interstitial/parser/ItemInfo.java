/*
 * Adds an icon URL, a label and a sort order to LinkTarget.
 */
package ad.interstitial.parser;

public final class ItemInfo extends LinkTarget {
    public String iconUrl;
    public String label;
    public int sortOrder;
}
