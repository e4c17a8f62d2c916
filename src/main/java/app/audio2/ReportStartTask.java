/*
 * Starts a check on the IO dispatcher. The work of CheckRequestTask runs off the calling thread,
 * and this coroutine resumes once it completes. Each run uses a fresh instance from create, and
 * label records whether the call into withContext has already been made.
 */
package app.audio2;

import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Coroutine that passes a new CheckRequestTask for the same state to BuildersKt.withContext and ends when that
 * call returns.
 */
public final class ReportStartTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before withContext is called and 1 after it; any other value makes invokeSuspend throw.
     */
    public int label;
    public final CheckState state;

    public ReportStartTask(CheckState state, Continuation<? super ReportStartTask> continuation2) {
        super(2, (Continuation) continuation2);
        this.state = state;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ReportStartTask(state, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportStartTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A failure from the IO work arrives here as the resume result and is rethrown.
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        }
        ResultKt.throwOnFailure(obj);
        // label is set before the call, so a resume after suspension enters the label 1 branch
        // instead of starting the check again.
        this.label = 1;
        if (BuildersKt.withContext(Dispatchers.getIO(), new CheckRequestTask(this.state, null), this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
