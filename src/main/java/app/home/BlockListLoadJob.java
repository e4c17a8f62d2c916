/*
 * Runs the block list load as a coroutine state machine. When fromServer is set, it first awaits
 * BlockManager.refreshBlockList; then, in every case, it hands the follow-up work to a
 * BlockListRefresher launched on BlockManager.blockJob. The refresher is started rather than
 * awaited, so this job finishes as soon as the refresher is launched. If blockJob is null, the
 * server refresh still runs but no refresher starts.
 */
package app.home;

import app.session2.BlockListRefresher;
import app.session2.BlockManager;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;

public final class BlockListLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean fromServer;
    public final boolean clearAll;
    /**
     * 0 before anything ran and 1 after refreshBlockList suspended. Other values mean
     * invokeSuspend was called out of order.
     */
    public int state;

    public BlockListLoadJob(boolean fromServer, boolean clearAll, Continuation continuation) {
        super(2, continuation);
        this.fromServer = fromServer;
        this.clearAll = clearAll;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies both flags into a new instance so each launch keeps its own state.
        return (Continuation<Unit>) (Continuation) new BlockListLoadJob(fromServer, clearAll, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BlockListLoadJob) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended =
                CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (state) {
            case 0:
                ResultKt.throwOnFailure(result);
                // With fromServer false, state stays 0 and control goes straight to the refresher
                // launch.
                if (fromServer) {
                    BlockManager manager = BlockManager.INSTANCE;
                    state = 1;
                    Object refreshed = manager.refreshBlockList(this);
                    // Suspending returns the marker. The resume enters case 1, which only rethrows
                    // a failure before continuing below.
                    if (refreshed == suspended) return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Read after the refresh, so a blockJob set while refreshBlockList ran is picked up.
        CoroutineScope job = BlockManager.blockJob;
        if (job != null) {
            // clearAll is captured by value; for example, getBlockedUserList(true) yields a
            // refresher built with true.
            BuildersKt.launch(job, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> new BlockListRefresher(clearAll).refresh(continuation));
        }
        return Unit.INSTANCE;
    }
}
