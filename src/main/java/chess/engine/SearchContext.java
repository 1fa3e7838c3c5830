package chess.engine;

import com.google.android.gms.internal.ads.tc0;
import common.TrackEvent;
import elmelio.ui.games.LinkRouter;
import timing.SearchClock;

/**
 * Groups the table, board, clock and timing objects for a search.
 */
public class SearchContext {
	public LinkRouter table;
	
	public Board board;

	public tc0 delta;

	public TrackEvent time;
	public SearchClock timeControl;
}
