/*
 * Runs on the main dispatcher after a successful task submission and moves the LiveTaskDialog to
 * task state 2, storing it with setTaskState and refreshing the dialog through updateState. It has
 * no suspension points, so each run completes within one invokeSuspend call.
 */
package app.obvoro;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PayStatusUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTaskDialog taskDialog;

    public PayStatusUpdateCoroutine(LiveTaskDialog liveTaskDialog, Continuation<? super PayStatusUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.taskDialog = liveTaskDialog;
    }

    @Override public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PayStatusUpdateCoroutine(this.taskDialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((PayStatusUpdateCoroutine) (Object) create((CoroutineScope) scope, (Continuation) memory)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LiveTaskDialog liveTaskDialog = this.taskDialog;
        // Storing state 2 makes the next pay button click take the state 2 branch in
        // PayButtonClickListener, which posts the payment event and dismisses the dialog.
        liveTaskDialog.setTaskState(2);
        LiveTaskDialog.updateState(liveTaskDialog, 2);
        return Unit.INSTANCE;
    }
}
