/*
 * Coroutine body that RoomListPanel launches in the owner's lifecycle scope. It calls
 * repeatOnLifecycle with STARTED, which starts a new RoomFlowLauncher each time the lifecycle
 * reaches started and cancels it when the lifecycle falls below. The panel's flows are therefore
 * collected only while the owner is started. Label 0 makes that call and suspends. Label 1 resumes
 * once repeatOnLifecycle returns, which happens when the lifecycle is destroyed, and any other
 * label throws IllegalStateException.
 */
package app.chat2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.RepeatOnLifecycleKt;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RoomStateLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LifecycleOwner owner;
    public final RoomListPanel panel;

    public RoomStateLauncher(LifecycleOwner owner, RoomListPanel roomListPanel, Continuation<? super RoomStateLauncher> continuation) {
        super(2, (Continuation) continuation);
        this.owner = owner;
        this.panel = roomListPanel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // A fresh instance starts at label 0 with the same owner and panel, and the scope argument
        // is dropped.
        return (Continuation<Unit>) (Continuation) new RoomStateLauncher(this.owner, this.panel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomStateLauncher) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String str;
        CoroutineSingletons obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                str = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(str);
            }
        } else {
            ResultKt.throwOnFailure(result);
            Lifecycle lifecycle = this.owner.getLifecycle();
            Lifecycle.State minState = Lifecycle.State.STARTED;
            // The block gets a null completion because repeatOnLifecycle invokes it on each start.
            // Its invoke calls create, which builds a fresh copy bound to that run's scope.
            RoomFlowLauncher block = new RoomFlowLauncher(this.panel, null);
            // The label is set before the call so the resumption after suspension skips straight
            // to the finish.
            this.label = 1;
            if (RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, minState, block, this) == obj) {
                return obj;
            }
        }
        return Unit.INSTANCE;
    }
}
