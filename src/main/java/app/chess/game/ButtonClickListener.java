/*
 * Routes taps from the game screen's buttons to the matching handler on the chess activity. The
 * handler is chosen by the tapped view's resource id, and a view whose id matches none of the ten
 * checks is ignored.
 */
package app.chess.game;

import android.view.View;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Activity that receives every matched tap; it is fixed at construction, so one listener
     * serves one activity.
     */
    public final ChessAppActivity activity;

    public ButtonClickListener(ChessAppActivity chessAppActivity) {
        this.activity = chessAppActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns after dispatching, so at most one handler runs per click.
        int id = view.getId();
        ChessAppActivity chessAppActivity = this.activity;
        if (id == R.id.btnNewGame) {
            chessAppActivity.btnPlay_Click(view);
            return;
        }
        if (id == R.id.btnRematch) {
            chessAppActivity.btnRematch_Click(view);
            return;
        }
        if (id == R.id.btnSurrender) {
            chessAppActivity.btnSurrender_Click(view);
            return;
        }
        if (id == R.id.btnProposeDraw) {
            chessAppActivity.btnProposeDraw_Click(view);
            return;
        }
        if (id == R.id.btnChat) {
            chessAppActivity.btnChat_Click(view);
            return;
        }
        if (id == R.id.btnUndo) {
            chessAppActivity.btnUndo_Click(view);
            return;
        }
        if (id == R.id.btnHint) {
            chessAppActivity.btnHint_Click(view);
            return;
        }
        if (id == R.id.btnSettings) {
            chessAppActivity.btnSettings_Click(view);
            return;
        }
        if (id == R.id.btnMenu) {
            chessAppActivity.btnMenu_Click(view);
        } else if (id == R.id.btnDisconnect) {
            chessAppActivity.btnDisconnect_Click(view);
        }
    }
}
