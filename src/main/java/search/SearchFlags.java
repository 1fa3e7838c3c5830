package search;

/** Node types of the main search; childFlags is the type of a node's first child. */
public enum SearchFlags {
	PV, NON_PV, SCOUT, NULL_MOVE;

	public SearchFlags childFlags;

	static {
		PV.childFlags = PV;
		NON_PV.childFlags = SCOUT;
		SCOUT.childFlags = NON_PV;
		NULL_MOVE.childFlags = SCOUT;
	}
}
