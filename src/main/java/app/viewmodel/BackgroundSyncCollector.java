/*
 * Collects values from the request flow that BackgroundSyncTask builds. For each value it pushes a
 * Loading state into the view model's _events shared flow, then logs the outcome with the stored
 * level and source. The emitted value itself is never read. handleValue is a suspend state machine
 * driven by BackgroundSyncCollectorContinuation: label 0 emits, label 1 resumes after a suspended
 * emit, and both paths meet at the log call.
 */
package app.viewmodel;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class BackgroundSyncCollector<T> implements FlowCollector {

    public final LiveBagViewModel viewModel;
    public final String source;
    public final int level;

    public BackgroundSyncCollector(LiveBagViewModel viewModel, String source, int level) {
        this.viewModel = viewModel;
        this.source = source;
        this.level = level;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return handleValue(continuation);
    }

    public final Object handleValue(Continuation continuation) {
        BackgroundSyncCollectorContinuation cont;
        // reuse the continuation when this is a resumption from its invokeSuspend
        if (continuation instanceof BackgroundSyncCollectorContinuation) {
            cont = (BackgroundSyncCollectorContinuation) continuation;
            int i = cont.label;
            // The high bit is set by the continuation's invokeSuspend to mark a resumption.
            // Clearing it restores label 1, so the same continuation is reused. Without the bit, a
            // fresh continuation wraps the caller's one.
            if ((i & Integer.MIN_VALUE) != 0) {
                cont.label = i - Integer.MIN_VALUE;
            } else {
                cont = new BackgroundSyncCollectorContinuation((BackgroundSyncCollector<Object>) this, continuation);
            }
        } else {
            cont = new BackgroundSyncCollectorContinuation((BackgroundSyncCollector<Object>) this, continuation);
        }
        Object obj = cont.result;
        Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = cont.label;
        BackgroundSyncCollector collector;
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0 or 1 means the continuation was resumed out of order.
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            collector = cont.owner;
            // Rethrows if the suspended emit finished with a failure, so logging is skipped in
            // that case.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            MutableSharedFlow<UiState> events = viewModel._events;
            UiState.Result2.Loading loading = UiState.Result2.Loading.INSTANCE;
            // owner and label are stored before emit, so a resumed call can find the collector and
            // go straight to logging.
            cont.owner = this;
            cont.label = 1;
            if (events.emit(loading, cont) == coroutine_suspended) {
                return coroutine_suspended;
            }
            collector = this;
        }
        BackgroundSyncTask.logEvent(collector.level, collector.source, StringDecoder.decode("suc(ces)s"));
        return Unit.INSTANCE;
    }
}
