package core;

/**
 * The one single-object callback. Implementers override only the name they handle; the other
 * names forward or do nothing.
 */
public interface DismissCallback {
	default void onDismiss(Object data) {
	}

	default void onFinished(Object data) {
		onDismiss(data);
	}

	default void proceed(Object data) {
		onDismiss(data);
	}

	default void onOptionsSaved(Object data) {
		onDismiss(data);
	}

	default void onGameTypeSelected(Object data) {
		onAction(data);
	}

	default void onButtonSelected(Object data) {
	}

	default void onAction(Object data) {
	}

	default void bindView(Object data) {
	}

	default void onResult(Object data) {
	}

	default void onEvent(Object data) {
	}

	default void onAnimationDone(Object data) {
	}

	default void onAnimationFinished(Object data) {
	}
}
