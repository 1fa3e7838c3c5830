// Stand-in for an SDK two-index structure descriptor.
package nodes;

public class HistoryTable extends LinkTarget {
    public int[] firstSlots;
    public int[] secondSlots;
    public int index;
    public int otherIndex;
}
