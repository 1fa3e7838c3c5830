/*
 * ButtonDialog attaches this click handler when a listener is given. It dismisses the dialog
 * first, then forwards the same clicked view to the caller's listener.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissAndClickListener implements View.OnClickListener {
        private final ButtonDialog dialog;
        private final View.OnClickListener listener;

        public DismissAndClickListener(final ButtonDialog dialog, final View.OnClickListener listener){
            this.dialog=dialog;
            this.listener=listener;
        }

        @Override
        public final void onClick(View view){
            dialog.dismiss();
            listener.onClick(view);
        }
    }
