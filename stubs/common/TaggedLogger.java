// Stand-in for the Play services tagged logger: its tag and message format.
package common;

public final class TaggedLogger {
	public final String tag;

	public TaggedLogger(String tag) {
		this.tag = tag;
	}

	public String format(String message) {
		return message;
	}
}
