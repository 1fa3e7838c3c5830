/*
 * Defines an unchecked exception for matchmaking errors that carries only a message.
 */
package app.matchmaking;

public final class GameException extends RuntimeException {
	public GameException(String message) {
		super(message);
	}
}
