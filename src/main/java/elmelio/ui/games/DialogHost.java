/*
 * Message dialog whose static listener is shared by all instances; ResultDialogRunnable binds it
 * to each results dialog when set.
 */
package elmelio.ui.games;

import android.content.Context;

import app.chess.game.EloLabelUpdater;
import tg.MessageDialog;

public class DialogHost extends MessageDialog {
        public static EloLabelUpdater listener;
        
        public DialogHost(Context context, int layoutId, int backgroundId) {
            super(context, layoutId, backgroundId);
        }
    }
