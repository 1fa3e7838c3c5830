// Stand-in for an SDK two-index structure descriptor (second form).
package nodes;

public class SecondaryHistoryTable extends LinkTarget {
    public int[] firstSlots;
    public int[] secondSlots;
    public int index;
    public int otherIndex;
}
