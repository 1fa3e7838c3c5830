/*
 * Its two untyped fields serve three roles: a track-option factory reads them as picker settings
 * and a hint, a stored-value lookup reads them as a runtime provider and an error collector, and a
 * locked task reads them as an owner and a request whose pending state is queried.
 */
package app.tracking;

import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider;
import com.yandex.div.core.view2.errors.ErrorCollector;
import com.yandex.div.evaluable.StoredValueProvider;

import collect.ArrayFixedList;
import collect.FixedList;

import media.TrackSet;

import sync.LockGuard;

import tracks.TrackPicker;

import transport.RequestContext;

public final class ExpressionEvaluatorProvider implements LockGuard.LockedTask, StoredValueProvider,
        TrackPicker.TrackOption.Creator {
    public final Object runtimeProvider;
    public final Object errorCollector;

    public ExpressionEvaluatorProvider(Object runtimeProvider, Object errorCollector) {
        this.runtimeProvider = runtimeProvider;
        this.errorCollector = errorCollector;
    }

    @Override
    public ArrayFixedList create(int direction, TrackSet group, int[] support) {
        TrackPicker.Settings evaluator = (TrackPicker.Settings) this.runtimeProvider;
        String hint = (String) this.errorCollector;
        FixedList.Iter comparator = FixedList.EMPTY_ITER;
        FixedList.Builder output = new FixedList.Builder<>();
        // Creates one audio option per track in the group, passing support[index] for each. The
        // support array must be at least group.length long, and an empty group yields an empty
        // list.
        for (int index = 0; index < group.length; index++) {
            output.add(new TrackPicker.AudioOption(direction, group, index, evaluator, support[index], hint));
        }
        return output.build();
    }

    public Object b(String variableName) {
        return ExpressionsRuntimeProvider.a((ExpressionsRuntimeProvider) this.runtimeProvider,
                (ErrorCollector) this.errorCollector, variableName);
    }

    @Override
    public Object execute() {
        GameSettings owner = (GameSettings) this.runtimeProvider;
        RequestContext request = (RequestContext) this.errorCollector;
        // Returns the store's pending check for the request as the task result, computed while the
        // caller holds the lock.
        return owner.store.hasPending(request);
    }
}
