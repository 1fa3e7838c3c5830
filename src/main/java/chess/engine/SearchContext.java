/*
 * Bundles a search's transposition table, board, two timing objects and one extra object, with no
 * behaviour of its own.
 */
package chess.engine;

import com.google.android.gms.internal.ads.tc0;
import common.TrackEvent;
import elmelio.ui.games.TranspositionTable;
import timing.SearchClock;

public class SearchContext {
	public TranspositionTable table;
	
	public Board board;

	public tc0 extra;

	public TrackEvent clock;
	public SearchClock timer;
}
