package app.ui.actions;

public interface ActionListener {
	/** Returns true when the dialog should close. */
	boolean onOptionSelected(int stringRes);
}
