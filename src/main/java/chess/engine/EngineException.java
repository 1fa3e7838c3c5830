package chess.engine;

/**
 * Chess engine related exception.
 */
public final class EngineException extends Exception {
	
	/**
	 * Checked exception that carries only a message.
	 */
	public EngineException(final String message) {
		super(message);
	}
	
}
