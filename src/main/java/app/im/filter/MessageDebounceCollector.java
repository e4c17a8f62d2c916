package app.im.filter;

import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;
import hWJ.bDy_2;

import hiw.Wt_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Long-running coroutine that connects the shared message flow to the batched database writer.
 */
public final class MessageDebounceCollector extends gYv.Fv implements Wt_2 {

    public int state;

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new MessageDebounceCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageDebounceCollector) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
            return ahz.iZ;
        }
        Kw.iZ(obj);
        // Queue every message, then flush the queue in batches once the flow is quiet for 500 ms.
        Flow flow = FlowKt.debounce(FlowKt.flowOn(FlowKt.onEach((MutableSharedFlow) CacheHolder.sharedFlow.getValue(), new MessageQueueInserter(2, null)), bDy_2.c3), 500L);
        this.state = 1;
        // A shared flow never completes, so this collect normally lasts until cancellation.
        return flow.collect(MessageBatchCollector.INSTANCE, this) == coroutineSingletons ? coroutineSingletons : ahz.iZ;
    }

    // Unused; always throws.
    public MessageDebounceCollector() {
        super(0);
        throw null;
    }

    public MessageDebounceCollector(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }
}
