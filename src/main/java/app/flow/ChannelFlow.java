/*
 * Wraps an existing Channel as a flow. When the inherited capacity is -3, the value this
 * constructor passes up, collecting drains the channel straight into the collector through x5_2.g
 * and producing hands back the same channel; any other capacity defers both to
 * AbstractChannelFlow. collectTo always drains through x5_2.g, wrapping the producer scope in a
 * SendingCollector. Each collecting path turns a non-suspended outcome into Unit.INSTANCE.
 */
package app.flow;

import com.google.android.gms.internal.play_billing.x5_2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import scope.CoroutineScope;

import base.Unit;

import channels.Channel;

import channels.ProducerScope;

import channels.ReceiveChannel;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import flowbase.AbstractChannelFlow;

import flowinternal.SendingCollector;

import intrinsics.CoroutineSingletons;

public final class ChannelFlow<T> extends AbstractChannelFlow {
    public final Channel channel;
    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelFlow.class, "consumed$volatile");
    }

    public ChannelFlow(Channel channel) {
        super(-3);
        this.channel = channel;
        this.consumed$volatile = 0;
    }

    public ChannelFlow() {
        super();
        throw null;
    }

    @Override // flowbase.AbstractChannelFlow
    public final String additionalToStringProps() {
        return "channel=" + this.channel;
    }

    @Override // flowbase.AbstractChannelFlow
    public final Object collect(FlowCollector flowCollector, ContinuationImpl continuation) {
        int mode = this.capacity;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (mode == -3) {
            Object result = x5_2.g(flowCollector, this.channel, false, continuation);
            // Only the suspension marker is passed through; any other value from x5_2.g is
            // replaced by Unit.INSTANCE.
            return result == suspended ? result : Unit.INSTANCE;
        }
        Object superResult = super.collect(flowCollector, continuation);
        return superResult == suspended ? superResult : Unit.INSTANCE;
    }

    @Override // flowbase.AbstractChannelFlow
    public final Object collectTo(ProducerScope<? super T> producerScope, Continuation<? super Unit> continuation) {
        SendingCollector sendingCollector = new SendingCollector<>(producerScope);
        // Throws ClassCastException if the continuation is not a ContinuationImpl.
        ContinuationImpl continuationImpl = (ContinuationImpl) continuation;
        Object result = x5_2.g(sendingCollector, this.channel, false, continuationImpl);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override // flowbase.AbstractChannelFlow
    public final ReceiveChannel<T> produceImpl(CoroutineScope scope) {
        if (this.capacity == -3) {
            // Returns the wrapped channel itself, so callers receive directly from it.
            return this.channel;
        }
        return super.produceImpl(scope);
    }
}
