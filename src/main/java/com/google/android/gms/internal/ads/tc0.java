/*
 * Draws the promoted piece on the target square when a move animation ends. Both animation
 * callbacks route to replaceFigure. Without a piece or square it does nothing.
 */
package com.google.android.gms.internal.ads;

import app.chess.model.Square;
import app.chessboard.SkinnedBoardView;
import core.DismissCallback;
import elmelio.chess.view.ChessBoardView2;
import elmelio.ui.games.CustomDraw;

/**
 * Three-slot holder. As a move-animation callback: d = board view, b = target square, c = the
 * promoted piece (or null) that replaces the moved pawn when the animation ends.
 */
public final class tc0 implements DismissCallback {
    public Object b;
    public Object c;
    public Object d;

    public tc0() {
    }

    public tc0(ChessBoardView2 view, Square target, BoardPiece promoted) {
        this.d = view;
        this.b = target;
        this.c = promoted;
    }

    @Override
    public void onAnimationDone(Object source) {
        replaceFigure();
    }

    @Override
    public void onAnimationFinished(Object source) {
        replaceFigure();
    }

    private void replaceFigure() {
        if (c == null || b == null) {
            return;
        }
        BoardPiece piece = (BoardPiece) c;
        Square square = (Square) b;
        try {
            // Each view type draws differently. ChessBoardView2 builds its own drawable, and
            // SkinnedBoardView takes a cell style from its skin by piece type and colour. Any
            // other d draws nothing.
            if (d instanceof ChessBoardView2) {
                ChessBoardView2 view = (ChessBoardView2) d;
                view.addFigure(view.createDraw(piece), square.column, square.row, false);
            } else if (d instanceof SkinnedBoardView) {
                SkinnedBoardView view = (SkinnedBoardView) d;
                view.placeFigure(new CustomDraw(view, view.getSkin().getCellStyle(piece.d, piece.c)), square.column, square.row, false);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the animation callback never throws.
            e.printStackTrace();
        }
    }
}
