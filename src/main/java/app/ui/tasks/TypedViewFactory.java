/*
 * Creates a View for the view pool, choosing the creator by kind.
 */
package app.ui.tasks;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class TypedViewFactory implements ViewFactory {
    public final int kind;

    public final Object target;

    public TypedViewFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final View createView() {
        // Kind 0 builds through DivViewCreator, and every other kind builds through DivTabsBinder,
        // so target must match the chosen branch.
        return switch (kind) {
            case 0 -> DivViewCreator.g((DivViewCreator)target);

            default -> DivTabsBinder.d((DivTabsBinder)target);
        };
    }
}
