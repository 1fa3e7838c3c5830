package menus;

/**
 * Menu item callback. MenuDialog calls onItemClick; each default forwards to the next name, so an
 * implementer overrides whichever one it uses.
 */
public interface MenuClickListener {
	default void onItemClick(int position, int stringRes) {
		onMenuItemSelected(position, stringRes);
	}

	default void onMenuItemSelected(int position, int stringRes) {
		onItemSelected(position, stringRes);
	}

	default void onItemSelected(int position, int stringRes) {
	}
}
