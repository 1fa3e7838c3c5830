/*
 * Holds one chat line's sender and text, plus a static list of blocked words kept as Unicode
 * escapes.
 */
package app.dialogs;

import app.util.Utils;

public final class ChatMessage {

	public String sender;
	public String text;

	public static final String[] BLOCKED_WORDS = {"fuck", "\u043f\u0438\u0434\u0430\u0440", "\u0441\u043e\u0441\u0438",
			"\u0441\u0430\u0441\u0438", "\u0445\u0443\u0439", "\u0443\u0440\u043e\u0434", "\u0435\u0431\u0430\u043b",
			"\u0435\u0431\u0430\u0442\u044c", "\u0435\u0431\u0430\u043d", "\u0445\u0443\u0435\u0432",
			"\u0431\u043b\u044f\u0434\u0438\u043d", "\u0441\u0443\u043a\u0430", "\u0441\u0443\u0447\u0430\u0440",
			"\u0441\u0443\u0447\u043a", "\u043fi\u0434\u0430\u0440", "\u0434\u043e\u043b\u0431\u043e\u0435\u0431",
			"\u0434\u0435\u0431\u0438\u043b", "\u0442\u0443\u043f\u043e\u0439", "\u043f\u0438\u0437\u0434\u0435\u0446"};

	@Override
	public String toString() {
		// A blank sender yields just the text, so text "hi" gives "hi"; sender "White" with the
		// same text gives "White: hi".
		if (Utils.isBlank(sender)) {
			return text;
		}
		return sender + ": " + text;
	}
}
