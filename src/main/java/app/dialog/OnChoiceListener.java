package app.dialog;

/** Receives the item picked in a ChoiceDialog. */
public interface OnChoiceListener {
    void onChoice(int which, int extra);
}
