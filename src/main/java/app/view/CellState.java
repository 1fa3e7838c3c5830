package app.view;

/** Order matters: the cell renderers switch on the ordinal. */
public enum CellState {
    Selected, Possible, Exclusive, None, InDanger
}
