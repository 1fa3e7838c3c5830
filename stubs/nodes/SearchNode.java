// Stand-in for an SDK single-slot structure descriptor.
package nodes;

public class SearchNode extends LinkTarget {
    public int[] slots;
    public int index;
}
