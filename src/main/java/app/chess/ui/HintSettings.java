package app.chess.ui;

/** Shared tip flags. */
public final class HintSettings {
    public static int flags;
}
