/*
 * Reads the first ApiResponse from a flow inside a coroutine and returns its CheckShowGuideRsp
 * body unchanged. The body is wrapped in a Success with the response's sequenceId and headers.
 * RoomRepositoryImpl.fetchDecorations starts it through withContext. Failures during the read or
 * the body cast go to LogUtil.logError.
 */
package app.room2;

import activation.giftbag.CheckShowGuideRsp;
import app.chat.api.LogUtil;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DecorationsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * It is 0 on first entry and 1 after suspending on the flow. Any other value throws
     * IllegalStateException.
     */
    public int label;
    public final Flow $flow;

    public DecorationsCollector(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DecorationsCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((DecorationsCollector) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Takes the first response of the flow and wraps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                // This sits outside the try, so a failed initial result propagates instead of
                // being logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.$flow;
                    this.label = 1;
                    result = FlowKt.first(flow, this);
                    // When first suspends, the marker is returned. invokeSuspend is called again
                    // later with label 1 and the read's outcome.
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            }
            try {
                ApiResponse resp = (ApiResponse) result;
                // The body is only cast, not mapped. A body of another type throws
                // ClassCastException, which the catch turns into a logged error, while a null body
                // passes through as null.
                CheckShowGuideRsp body = (CheckShowGuideRsp) resp.body;
                return new Success<>(body, resp.sequenceId, resp.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
