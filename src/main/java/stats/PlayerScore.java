package stats;

import app.common.ElapsedTime;

/** Results against the computer at one level. */
public final class PlayerScore {
	public int level;
	public int won;
	public int drawn;
	public int lost;
	public ElapsedTime time;
}
