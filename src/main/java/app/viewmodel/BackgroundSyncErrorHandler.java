/*
 * Error callback that BackgroundSyncTask passes to FlowCatch.catchErrors. When invoked, it emits a
 * Timeout failure state to the view model's _events and then logs with the stored level and
 * source. The collector and error arguments are not read. invoke builds a fresh instance for each
 * call and runs it from label 0; label 1 is reached only when the emit suspended and was later
 * resumed.
 */
package app.viewmodel;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BackgroundSyncErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public int label;
    public final LiveBagViewModel viewModel;
    public final String source;
    public final int level;

    public BackgroundSyncErrorHandler(LiveBagViewModel viewModel, String source, int level, Continuation<? super BackgroundSyncErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
        this.source = source;
        this.level = level;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object error, Object continuation) {
        // A new instance per invocation makes label start at 0, so each error gets its own run of
        // the state machine.
        BackgroundSyncErrorHandler backgroundSyncErrorHandler = new BackgroundSyncErrorHandler(this.viewModel, this.source, this.level, (Continuation) continuation);
        return backgroundSyncErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            MutableSharedFlow<UiState> events = viewModel._events;
            UiState.Result2.Failure.Timeout timeout = UiState.Result2.Failure.Timeout.INSTANCE;
            // label is set before emit so that a resumption skips the emit and goes on to the log
            // call.
            this.label = 1;
            if (events.emit(timeout, this) == coroutine_suspended) {
                return coroutine_suspended;
            }
        } else {
            if (label != 1) {
                // Any label other than 0 or 1 is an invalid resumption.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        }
        BackgroundSyncTask.logEvent(this.level, source, StringDecoder.decode("oth(er"));
        return Unit.INSTANCE;
    }
}
