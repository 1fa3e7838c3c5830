/*
 * Builds a titleless dialog from the promotion_dialog layout and wires its four piece buttons in
 * one of two modes. In a game, each button gets a listener holding the online connection, the
 * game, the move's from and to squares and the dialog itself. In a puzzle, each listener holds
 * only the chooser and the dialog. Each method shows the dialog only after all four listeners are
 * set.
 */
package app.chess.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.chess.ChessGame;
import app.chess.PromotionChooser;
import app.chess.model.Square;
import app.dialogs.OnlineGame;
import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

/** The pawn promotion dialog: four buttons, one per piece. */
public final class Dispatchers extends Dialog {
    public Dispatchers(Context context) {
        super(context);
        // The title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.promotion_dialog);
    }

    /** In a game: the chosen piece completes the move (and is sent to the online opponent, if any). */
    public static void resolveMove(ChessGameHost settings, ChessAppActivity activity, ChessGame game, Square from, Square to, OnlineGame online) {
        Dispatchers dialog = new Dispatchers(activity);
        // Every listener is handed the same dialog instance along with the move data; the four
        // lines differ only in button id and listener class.
        dialog.findViewById(R.id.btnPromoteQueen).setOnClickListener(new QueenPromotionListener(online, game, from, to, dialog));
        dialog.findViewById(R.id.btnPromoteRook).setOnClickListener(new RookPromotionListener(online, game, from, to, dialog));
        dialog.findViewById(R.id.btnPromoteBishop).setOnClickListener(new BishopPromotionListener(online, game, from, to, dialog));
        dialog.findViewById(R.id.btnPromoteKnight).setOnClickListener(new KnightPromotionListener(online, game, from, to, dialog));
        dialog.show();
    }

    /** In a puzzle: the chosen piece goes to the chooser. */
    public static void choosePromotion(ChessGameHost settings, Activity activity, PromotionChooser chooser) {
        Dispatchers dialog = new Dispatchers(activity);
        // Same wiring as resolveMove, but the listeners receive only the chooser and the dialog,
        // so no move is built here.
        dialog.findViewById(R.id.btnPromoteQueen).setOnClickListener(new QueenChoiceListener(chooser, dialog));
        dialog.findViewById(R.id.btnPromoteRook).setOnClickListener(new RookChoiceListener(chooser, dialog));
        dialog.findViewById(R.id.btnPromoteBishop).setOnClickListener(new BishopChoiceListener(chooser, dialog));
        dialog.findViewById(R.id.btnPromoteKnight).setOnClickListener(new KnightChoiceListener(chooser, dialog));
        dialog.show();
    }
}
