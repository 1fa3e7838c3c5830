/*
 * Two Symbol markers; StateFlowSlot stores none to show a slot is taken.
 */
package app.flow;

import symbols.Symbol;

public final class FlowSentinels {
    public static final Symbol none = new Symbol("NONE", 0);
    public static final Symbol pending = new Symbol("PENDING", 0);
}
