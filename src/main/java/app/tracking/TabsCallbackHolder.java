/*
 * Multi-role holder whose target is cast differently for each interface it implements. It serves
 * as a transform that returns its token unchanged, a locked task that reschedules every stored
 * context, a tab-list getter, and a listener event whose kind picks which player callback fires.
 */
package app.tracking;

import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;

import content.ContentGroup;

import events.ListenerGroup;

import format.Expression;
import format.Formatter;

import func.Transform;

import java.util.List;

import media.PlayerController;

import player.PlaybackState;

import sync.LockGuard;

import transport.StoredContext;

public final class TabsCallbackHolder implements LockGuard.LockedTask, ListenerGroup.Event, BaseDivTabbedCardUi.Input,
        Transform, HeightCalculatorFactory.GetTabCountFn {
    public final int kind;
    public final Object target;

    public TabsCallbackHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object token) {
        Formatter formatter = (Formatter) this.target;
        Expression expression = (Expression) token;
        // getClass() serves only as a null check: a null formatter throws NullPointerException
        // before the token is returned as is.
        formatter.getClass();
        return expression;
    }

    @Override
    public Object execute() {
        ProbeSearch owner = (ProbeSearch) this.target;
        for (StoredContext signal : owner.store.loadContexts()) {
            // Every stored context is scheduled with a second argument of 1, and an empty store
            // schedules nothing.
            owner.scheduler.schedule(signal, 1);
        }
        return null;
    }

    @Override
    public List getTabs() {
        return DivTabsBinder.b((List) this.target);
    }

    @Override
    public void invoke(Object listener) {
        // Kind 1 reports the playback state's selected tracks, and any other kind reports the
        // target as a content group.
        switch (this.kind) {
            case 1:
                PlaybackState source = (PlaybackState) this.target;
                ((PlayerController.Listener) listener).onSelection(source.trackSelection.tracks);
                break;
            default:
                ContentGroup model = (ContentGroup) this.target;
                ((PlayerController.Listener) listener).onContent(model);
                break;
        }
    }
}
