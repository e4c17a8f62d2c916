/*
 * Coroutine body that RoomStateLauncher runs through repeatOnLifecycle. Each run starts two child
 * coroutines in its receiving scope, one collecting the panel's visibility flow and one its
 * room-names flow. It returns right after launching. Because the children belong to that scope,
 * they are cancelled together when the scope ends, such as when the lifecycle drops below started.
 */
package app.chat2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class RoomFlowLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The receiver scope is handed to create and read once in invokeSuspend.
     */
    private Object scope;
    public final RoomListPanel panel;

    public RoomFlowLauncher(RoomListPanel roomListPanel, Continuation<? super RoomFlowLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.panel = roomListPanel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        RoomFlowLauncher launcher = new RoomFlowLauncher(this.panel, (Continuation) completion);
        // Storing the scope here makes the launched collectors children of the repeat block's
        // scope rather than independent jobs.
        launcher.scope = obj;
        return (Continuation<Unit>) (Continuation) launcher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomFlowLauncher) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope it = (CoroutineScope) this.scope;
        RoomListPanel panel;
        // The two collectors run concurrently and neither waits for the other. The body itself
        // never suspends, so it has no resume label.
        BuildersKt.launch(it, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VisibilityFlowCollector(panel = this.panel, null));
        BuildersKt.launch(it, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomNamesFlowCollector(panel, null));
        return Unit.INSTANCE;
    }
}
