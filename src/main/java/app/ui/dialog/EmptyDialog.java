/*
 * MessageDialog subclass that passes null to its parent constructor and can only be built through
 * a protected constructor.
 */
package app.ui.dialog;

import tg.MessageDialog;

public final class EmptyDialog extends MessageDialog {
    public static final int zeroValue = 0;

    protected EmptyDialog() {
        super(null);
    }
}
