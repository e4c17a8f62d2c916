/*
 * Long-running block that wires up the pipeline for incoming messages. Each message from
 * CacheHolder's shared flow is put into pendingMessages by MessageQueueInserter on the IO
 * dispatcher, and after the debounce the MessageBatchCollector drains the queue and stores it. The
 * queuing happens in onEach, before debounce, so messages that debounce drops are still queued and
 * one flush writes all of them. For example, ten messages arriving 100 ms apart give one insert of
 * ten, 500 ms after the last one. Step 1 is reached only if collect resumes.
 */
package app.im.filter;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MessageDebounceCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public int state;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MessageDebounceCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageDebounceCollector) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        // Queue every message, then flush the queue in batches once the flow is quiet for 500 ms.
        Flow flow = FlowKt.debounce(FlowKt.flowOn(FlowKt.onEach(CacheHolder.INSTANCE.getSharedFlow(), new MessageQueueInserter(2, null)), Dispatchers.getIO()), 500L);
        // Set before collect, so a resume after collection ends only checks for a failure.
        this.state = 1;
        return flow.collect(MessageBatchCollector.INSTANCE, this) == coroutineSingletons ? coroutineSingletons : Unit.INSTANCE;
    }

    // Unused; always throws.
    public MessageDebounceCollector() {
        super(0);
        throw null;
    }

    public MessageDebounceCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
