package app.chess;

/** Receives the piece type picked in the promotion dialog. */
public interface PromotionChooser {
    void choose(Object pieceType);
}
