/*
 * Coroutine body that dismisses a confirm dialog. It has no suspension point, so it finishes in
 * one run and returns Unit.
 */
package app.melrara;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class MelraRaDismissTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfirmDialogFragment fragment;

    public MelraRaDismissTask(ConfirmDialogFragment confirmDialogFragment, Continuation<? super MelraRaDismissTask> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = confirmDialogFragment;
    }

    /**
     * Builds a fresh task bound to the same dialog and the given continuation, so each launch runs
     * on its own instance.
     */
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MelraRaDismissTask(this.fragment, (Continuation) continuation);
    }

    /**
     * Casts the first argument to a coroutine scope, creates a new task and runs its body directly
     * with Unit as the resume value.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MelraRaDismissTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * A failed resume value is rethrown before the dialog is dismissed.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
}
