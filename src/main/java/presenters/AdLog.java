package presenters;

import android.content.Context;
import android.view.View;

/** A saved-game presenter that builds its board view for the review screen. */
public abstract class AdLog {
    public final int kind;

    public AdLog(int kind) {
        this.kind = kind;
    }

    public abstract View createView(Context context, boolean accessibility);

    public String getCellDescription(int column, int row) {
        return null;
    }
}
