package patterns;

/**
 * Endgame tables: threePieceTable and fourPieceTable keep in cells a PatternEntry[][] indexed by
 * the white and black piece-type masks; score is the last looked-up score.
 */
public final class CompiledPattern {
	public CompiledPattern threePieceTable, fourPieceTable;
	public Object cells;
	public int score;
}
