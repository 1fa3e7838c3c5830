package zg;

/**
 * One text-entry callback under the names its callers use.
 */
public interface PasswordCallback {
	default void onPasswordEntered(String text) {
		onTextEntered(text);
	}

	default void onTextEntered(String text) {
	}

	default void submit(String text) {
		onTextEntered(text);
	}
}
