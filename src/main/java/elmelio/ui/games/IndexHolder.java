package elmelio.ui.games;

/**
 * Mutable int starting at 0. Sharing one instance lets several places read and update the same
 * value.
 */
public class IndexHolder {

	public int value = 0;

	/** Skin preview image (the settings skin button shows it). */
	public int previewId;

}
