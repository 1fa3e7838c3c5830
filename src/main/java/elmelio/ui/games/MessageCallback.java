/*
 * Receives messages for the user, either as a string resource id or as text.
 */
package elmelio.ui.games;

public interface MessageCallback {

	void showMessageResource(final int code);
	void showMessage(final String message);
}
