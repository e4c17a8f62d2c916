/*
 * Suspending block, run with a coroutine scope, that collects the view model's roomInfoFlow
 * through a LiveRoomInfoCollector so each room info updates the room-active state. invokeSuspend
 * is a two-state machine: label 0 starts the collection and label 1 is the resume after collect
 * returns.
 */
package app.liveroom;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.text.StringDecoder;

import kotlinx.coroutines.flow.Flow;

public final class LiveRoomStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State index: 0 before collection starts, 1 after collect suspended; any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final LiveRoomViewModel viewModel;

    public LiveRoomStateUpdater(LiveRoomViewModel viewModel, Continuation<? super LiveRoomStateUpdater> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LiveRoomStateUpdater(this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for each call, so each run has its own label, then starts it
        // with Unit as the initial result.
        return ((LiveRoomStateUpdater) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(object);
                LiveRoomViewModel viewModel = this.viewModel;
                Flow roomInfoFlow = viewModel.roomInfoFlow;
                LiveRoomInfoCollector collector = new LiveRoomInfoCollector(viewModel);
                // Set before collect so that a resume after suspension enters case 1 instead of
                // starting a second collection.
                this.label = 1;
                // Returning the suspended marker hands control back to the caller; the block stays
                // suspended here for as long as collection runs.
                if (roomInfoFlow.collect(collector, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                // Rethrows a failure that the collection delivered on resume; otherwise the block
                // completes with Unit.
                ResultKt.throwOnFailure(object);
                break;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
