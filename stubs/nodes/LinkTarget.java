// Stand-in for an SDK structure descriptor base (type only).
package nodes;

public class LinkTarget {}
