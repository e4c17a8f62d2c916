/*
 * Serves as the suspend block behind the Flow from FlowCallAdapter, written as a hand-built state
 * machine. Label 0 enqueues the call and suspends. Label 1 resumes with the result that
 * ResponseCallback delivered. Label 2 resumes after the collector's emit. The single result is
 * emitted once, then the flow completes. L$0 first holds the collector passed to create, then the
 * call while the machine is suspended, and is cleared before emit.
 */
package app.logging;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CancellableContinuationImpl;

import app.net4.BaseResponse;
import retrofit2.Call;
import app.text.AppHelper;

import kotlinx.coroutines.flow.FlowCollector;

public final class ResponseFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Call<BaseResponse<Object>> call;
    public FlowCollector collector;
    private Object L$0;
    /**
     * State of the machine: 0 before the start, 1 while waiting for the call, 2 while waiting for
     * emit. Any other value leads to the IllegalStateException.
     */
    public int label;

    public ResponseFlow(Call<BaseResponse<Object>> call, Continuation<? super ResponseFlow> continuation) {
        super(2, (Continuation) continuation);
        this.call = call;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // create builds a fresh instance bound to this collector and continuation, which then runs
        // from label 0.
        return ((ResponseFlow) (Object) create((FlowCollector) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ResponseFlow responseFlow = new ResponseFlow(this.call, (Continuation) continuation);
        responseFlow.L$0 = obj;
        return (Continuation<Unit>) (Continuation) responseFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector flowCollector;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            // Rethrows if the block was started with a failure value.
            ResultKt.throwOnFailure(obj);
            flowCollector = (FlowCollector) this.L$0;
            Call<BaseResponse<Object>> call = this.call;
            this.L$0 = call;
            this.collector = flowCollector;
            this.label = 1;
            // Suspend until the enqueued call delivers its data or error
            CancellableContinuationImpl continuation = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(this), 1);
            // Resume mode 1 is cancellable. initCancellability links the continuation to the
            // coroutine's Job so that cancellation can reach it.
            continuation.initCancellability();
            call.enqueue(new ResponseCallback(continuation));
            // Cancelling the coroutine also cancels the call in flight.
            continuation.invokeOnCancellation(throwable -> {
                call.cancel();
                return Unit.INSTANCE;
            });
            // getResult returns COROUTINE_SUSPENDED while the callback has not fired, and
            // invokeSuspend is then re-entered later with label 1. If the callback has already
            // run, its value is used directly and execution falls through to emit.
            obj = continuation.getResult();
            if (obj == coroutine_suspended) {
                return coroutine_suspended;
            }
        } else if (i == 1) {
            flowCollector = this.collector;
            Call pendingCall = (Call) this.L$0;
            // A failure result, such as a NetException from ResponseCallback, is rethrown here. It
            // reaches the collector as an exception and nothing is emitted.
            ResultKt.throwOnFailure(obj);
        } else if (i == 2) {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Clearing the fields keeps the call and the collector from being held while emit is
        // suspended. Label 2 marks that only completion remains.
        this.L$0 = null;
        this.collector = null;
        this.label = 2;
        if (flowCollector.emit(obj, this) == coroutine_suspended) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }
}
