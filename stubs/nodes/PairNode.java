// Stand-in for an SDK two-slot structure descriptor.
package nodes;

public class PairNode extends LinkTarget {
    public int[] slots;
    public int index;
}
