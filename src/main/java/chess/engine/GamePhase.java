package chess.engine;

/**
 * Game phase indicator.
 */
public final class GamePhase {
	
	public GamePhase(String name) {
		this.name = name;
	}

	@Override
	public final String toString() {
		return name;
	}

	/**
	 * This is assigned in the constructor and returned by toString, so it is the display text.
	 */
	public final String name;
	
	/**
	 * The opening phase.
	 */
	public final static GamePhase OPENING = new GamePhase("Opening");
	
	/**
	 * The middlegame phase.
	 */
	public final static GamePhase MIDDLEGAME = new GamePhase("Middlegame");
	
	/**
	 * The endgame phase.
	 */
	public final static GamePhase ENDGAME = new GamePhase("Endgame");
				
}
