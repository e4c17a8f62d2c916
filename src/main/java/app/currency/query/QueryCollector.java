/*
 * Coroutine body that CurrencyClient.query runs through withContext to reduce a flow to its first
 * ApiResponse, wrapped as a Success holding a TriggerFakeCallResponse. Kotlin runs invokeSuspend
 * as a state machine: one call starts it, and a second call follows only if FlowKt.first suspends.
 */
package app.currency.query;

import app.net3.ApiResponse;

import app.result.Success;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.chat.api.LogUtil;
import app.text.AppHelper;
import fakecall.TriggerFakeCallResponse;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Awaits the first response of the flow and wraps its parts in a Success; failures go to the error handler.
public final class QueryCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow flow;
    /**
     * Holds 0 before the first value is requested and 1 afterwards; any other value throws.
     */
    public int state;

    public QueryCollector(Flow flow, Continuation completion) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance shares the flow, but its state starts at 0.
        return (Continuation<Unit>) (Continuation) new QueryCollector( this.flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj0) {
        return ((QueryCollector) (Object) create(obj, (Continuation) obj0)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.state;
        Exception exception;
        failure: {
            if (state != 0) {
                if (state != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // A failed result delivered on resumption is rethrown inside the try so that
                    // it gets logged.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    exception = e;
                    break failure;
                }
            } else {
                // On first entry a failed input is rethrown outside any try and propagates.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow flow = this.flow;
                    // This must precede first, so that resuming enters the state 1 path rather
                    // than restarting.
                    this.state = 1;
                    obj = FlowKt.first(flow, this);
                    if (obj == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    exception = e;
                    break failure;
                }
            }
            try {
                ApiResponse response = (ApiResponse) obj;
                TriggerFakeCallResponse body = (TriggerFakeCallResponse) response.body;
                // A null response or a body of another type throws here and reaches the logging
                // path.
                return new Success<>(body, response.sequenceId, response.headers);
            } catch (Exception e) {
                exception = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // The value logError returns is handed back as the result instead of a Success.
        return LogUtil.logError("err(or=", new StringBuilder(), exception, tag, exception);
    }
}
