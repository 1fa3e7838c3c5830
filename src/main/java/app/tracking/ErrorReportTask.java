/*
 * Either reports counted drops to the owner's health counter when run under the lock, or forwards
 * owner and payload to a static helper, with kind picking the payload's type.
 */
package app.tracking;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import metrics.DropEvent;

import store.HealthCounter;

import sync.LockGuard;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.ts1;
import yads.ye_2;

public final class ErrorReportTask implements LockGuard.LockedTask, mf1 {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ErrorReportTask(Object owner, int kind, Object report) {
        this.kind = kind;
        this.owner = owner;
        this.payload = report;
    }

    @Override
    public Object execute() {
        GameSettings owner = (GameSettings) this.owner;
        // Each map entry is a name with an Integer count, and each entry becomes one drop record
        // with that count, so an empty map records nothing.
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
            HealthCounter monitor = owner.healthCounter;
            long count = ((Integer) entry.getValue()).intValue();
            String name = (String) entry.getKey();
            monitor.record(count, DropEvent.Reason.INVALID_PAYLOD, name);
        }
        return null;
    }

    @Override
    public void invoke(Object value) {
        // Kind 1 treats the payload as ts1, and every other kind treats it as a String.
        switch (this.kind) {
            case 1:
                kb0.a((ye_2) this.owner, (ts1) this.payload, (af_2) value);
                break;
            default:
                kb0.a((ye_2) this.owner, (String) this.payload, (af_2) value);
                break;
        }
    }
}
