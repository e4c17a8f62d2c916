/*
 * Flow body that runs a Retrofit Call asynchronously and emits its unwrapped payload once. The
 * collector arrives through create into L$0, and the call is enqueued with an ApiCallback that
 * resumes this coroutine; the result is then emitted. label tracks progress: 0 enqueues, 1 resumes
 * with the callback's result, and 2 resumes after a suspended emit. Cancelling the collecting
 * coroutine cancels the HTTP call.
 */
package app.network7;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.Unit;


import retrofit2.Call;

import app.text.AppHelper;

import kotlinx.coroutines.CancellableContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class ApiCallFlow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Call $call;
    private Object L$0;
    public int label;
    public FlowCollector collector;

    public ApiCallFlow(Call call, Continuation $completion) {
        super(2, $completion);
        this.$call = call;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ApiCallFlow apiCallFlow = new ApiCallFlow(this.$call, completion);
        apiCallFlow.L$0 = value;
        return (Continuation<Unit>) (Continuation) apiCallFlow;
    }

    @Override
    public final Object invoke(Object value, Object obj) {
        return ((ApiCallFlow) (Object) create(value, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector flowCollector;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // The collector is saved in a field so that it survives suspension; case 1 reads
                // it back from there.
                flowCollector = (FlowCollector) this.L$0;
                this.L$0 = this;
                this.collector = flowCollector;
                this.label = 1;
                // Suspends until the enqueued call reports back.
                CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                cancellableContinuation.initCancellability();
                this.$call.enqueue(new ApiCallback(cancellableContinuation));
                // Cancelling the coroutine also cancels the call in flight.
                cancellableContinuation.invokeOnCancellation(throwable -> {
                    this.$call.cancel();
                    return Unit.INSTANCE;
                });
                // getResult returns the value directly if the callback has already resumed, and
                // throws if that resume was a failure. Otherwise it returns COROUTINE_SUSPENDED,
                // so this frame returns and case 1 continues later.
                obj = cancellableContinuation.getResult();
                if (obj != coroutineSuspended) {
                    break;
                }
                return coroutineSuspended;
            case 1:
                flowCollector = this.collector;
                // Here obj is what ApiCallback resumed with: a Failure such as a NetException is
                // rethrown into the flow, otherwise obj is the payload.
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // The fields are cleared before emitting, and label 2 makes a resume after a suspended
        // emit simply finish.
        this.L$0 = null;
        this.collector = null;
        this.label = 2;
        if (flowCollector.emit(obj, this) == coroutineSuspended) {
            return coroutineSuspended;
        }

        return Unit.INSTANCE;
    }
}
