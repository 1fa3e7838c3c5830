/*
 * Channel-based flow that keeps an a41 block, passes -2 to the base constructor, and prefixes the
 * base toString with the block's text.
 */
package app.flow;

import flowbase.AbstractChannelFlow;

import yads.a41;

public class ChannelBlockFlow<T> extends AbstractChannelFlow {

    public final a41 block;

    public ChannelBlockFlow(a41 block) {
        super(-2);
        this.block = block;
    }

    @Override
    public final String toString() {
        return "block[" + this.block + "] -> " + super.toString();
    }
}
