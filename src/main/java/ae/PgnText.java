package ae;

public final class PgnText {
	/** The move text followed by the result tag, e.g. "1. e4 e5 *". */
	public static String orDefault(String moves, String result) {
		return moves + " " + result;
	}
}
