/*
 * Runs one call to LiveRoomViewModel.Companion.incrementPartOpenChatCount for the owning view
 * model as a two-argument suspend lambda. invoke casts the scope argument, builds a fresh task
 * through create and starts it with Unit. invokeSuspend makes the call at step 0 and, if that call
 * suspends, finishes at step 1 when resumed.
 */
package app.liveroom;

import app.text.AppHelper;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RoomRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Step of this task: 0 before the call, 1 once the call has been made.
     */
    public int label;

    public final LiveRoomViewModel owner;

    public RoomRefreshTask(LiveRoomViewModel viewModel,
                           Continuation<? super RoomRefreshTask> continuation) {
        super(2, (Continuation) continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value,
                                           Continuation<?> continuation) {
        // Each start gets a new instance with label 0 that shares only the owner, so one run's
        // progress never affects another.
        return (Continuation<Unit>) (Continuation) new RoomRefreshTask(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw. The scope itself is not used further.
        return (
                (RoomRefreshTask) (Object) create(
                        (CoroutineScope) value,
                        (Continuation<?>) value2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspend = CoroutineSingletons.COROUTINE_SUSPENDED;
        
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Advancing the label before the call makes a resumption land in step 1 rather
                // than calling incrementPartOpenChatCount a second time.
                this.label = 1;
                if (LiveRoomViewModel.Companion.incrementPartOpenChatCount(this.owner, this) == suspend) {
                    return suspend;
                }
                break;
                
            case 1:
                // Only a resumed run reaches this step. throwOnFailure rethrows any exception the
                // call completed with.
                ResultKt.throwOnFailure(result);
                break;
                
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers(
                                "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        
        return Unit.INSTANCE;
    }
}
