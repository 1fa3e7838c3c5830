// Stand-in for the Play Games internal logger.
package gamesinternal;

import common.TaggedLogger;

public final class GamesLog {
	public static final TaggedLogger logger = new TaggedLogger("Games");

	public static String makeTag(String name) {
		return "Games:" + name;
	}
}
