/*
 * Waits out the activity's poll interval inside a coroutine and then triggers one payment-result
 * query, so each run ends after a single query. create copies the activity into a fresh instance
 * and invoke runs that instance from the start, so every launch begins with its own label at 0.
 */
package app.pay;

import app.pay.result.PayResultActivity;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.DelayKt;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body: passes order.pollIntervalMs to DelayKt.delay, then calls queryPayResult() once.
 */
public final class PayDelayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PayResultActivity order;
    /**
     * 0 means not yet started and 1 means suspended in delay; any other value on resume throws
     * IllegalStateException.
     */
    public int label;

    public PayDelayTask(PayResultActivity order, Continuation<? super PayDelayTask> completion) {
        super(2, (Continuation) completion);
        this.order = order;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new PayDelayTask(order, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PayDelayTask) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        PayResultActivity result = order;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // On resume at label 1, throwOnFailure rethrows any exception the delay ended with,
            // such as cancellation, so the query is skipped.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            long interval = result.pollIntervalMs;
            label = 1;
            // If delay suspends, returning COROUTINE_SUSPENDED hands control back, and the
            // coroutine later re-enters invokeSuspend with label 1.
            if (DelayKt.delay(interval, this) == obj2) {
                return obj2;
            }
        }
        int resultNone = PayResultActivity.RESULT_NONE;
        result.queryPayResult();
        return Unit.INSTANCE;
    }
}
