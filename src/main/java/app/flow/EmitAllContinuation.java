/*
 * Carries state between suspensions of x5_2.g: the receive channel, collector, channel iterator,
 * consume flag, state label and the last resumed result.
 */
package app.flow;

import com.google.android.gms.internal.play_billing.x5_2;

import channels.ChannelIterator;

import channels.ReceiveChannel;

import continuations.ContinuationImpl;

import continuations.DebugMetadata;

import coroutines.Continuation;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {32, 33}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllContinuation<T> extends ContinuationImpl {

    public ReceiveChannel channel;

    public FlowCollector collector;
    public ChannelIterator iterator;

    public boolean consume;

    public int label;
    public Object result;

    public EmitAllContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE keeps the low state bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return x5_2.g(null, null, false, this);
    }
}
