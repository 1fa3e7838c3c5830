package app.titles;

/**
 * Saved-game titles carry their category as a "[category] " prefix; a title without one has no
 * category.
 */
public final class TitleUtils {
	public static String getCategory(String title) {
		if (title == null || !title.startsWith("[")) {
			return null;
		}
		int end = title.indexOf("] ");
		return end > 1 ? title.substring(1, end) : null;
	}

	public static String find(String title) {
		return getCategory(title);
	}

	/** The title without its category prefix. */
	public static String clean(String title) {
		String category = getCategory(title);
		return category == null ? title : title.substring(category.length() + 3);
	}

	public static String renameTitle(String title) {
		return clean(title);
	}

	/** The category, or "" when the title has none (prefilled in the rename dialog). */
	public static String renameMessage(String title) {
		String category = getCategory(title);
		return category == null ? "" : category;
	}

	public static String compose(String name, String category) {
		return category == null || category.trim().length() == 0 ? name : "[" + category.trim() + "] " + name;
	}
}
