package patterns;

import ads.runtime.PieceNotationHandler;
import com.google.android.gms.internal.play_billing.x5_2;

/** Builds the endgame tables from their data files. */
public final class PatternBuilder {
	public PieceNotationHandler handler;
	public x5_2 data;

	public PatternBuilder() {
	}

	/** The app ships no endgame table files, so there is nothing to build: null (no tables). */
	public CompiledPattern build() throws Exception {
		return null;
	}
}
