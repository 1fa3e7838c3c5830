/*
 * Builds four per-file masks once, at class load, by OR-ing BitboardMasks.fileMasks: for file i
 * they cover files 0..i, i+2..7, 0..i-2 and max(i-1,0)..7.
 */
package chess.engine;

public final class FileMasks {
	// Masks of the files on either side of each file index:
	
	public static final long[] inclusiveLeftMasks = new long[8];
	public static final long[] farRightMasks = new long[8];
	public static final long[] farLeftMasks = new long[8];
	public static final long[] inclusiveRightMasks = new long[8];
	
	static {
		// For i = 3 these are files 0-3, 5-7, 0-1 and 2-7, while farLeftMasks[0..1] and
		// farRightMasks[6..7] stay zero.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < i + 1; j++) {
				inclusiveLeftMasks[i] |= BitboardMasks.fileMasks[j];
			}
			for (int j = i + 2; j < 8; j++) {
				farRightMasks[i] |= BitboardMasks.fileMasks[j];
			}
			for (int j = 0; j < i - 1; j++) {
				farLeftMasks[i] |= BitboardMasks.fileMasks[j];
			}
			for (int j = Math.max(i - 1, 0); j < 8; j++) {
				inclusiveRightMasks[i] |= BitboardMasks.fileMasks[j];
			}
		}
	}
	
	// Result fields:
	public long mask, otherMask;
}
