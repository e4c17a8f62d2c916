/*
 * Suspends on a flow until its first ApiResponse and returns a Result2 with the body cast to
 * UpdateGiftActionRsp plus that response's sequenceId and headers. Each invoke hands the work to a
 * new instance from create; its invokeSuspend moves from label 0, which starts FlowKt.first, to
 * label 1, which unwraps the outcome once resumed. Exceptions in any of these steps are routed to
 * LogUtil.logError, which produces the returned value.
 */
package app.live.remote;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.UpdateGiftActionRsp;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class RoomFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends UpdateGiftActionRsp>>, Object> {
    /**
     * Set to 1 only in the label 0 branch, right before first; checked on every entry to
     * invokeSuspend.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public RoomFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends UpdateGiftActionRsp>> continuation) {
        // Uses a new instance per call so that label and $flow belong to a single invocation.
        return ((RoomFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            if (i != 0) {
                if (i != 1) {
                    // Catches entry with a label that neither step handles.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // After resumption, a failed outcome from first is rethrown and turned into
                    // the error result below.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                // Sits outside the try: on a fresh start obj is Unit.INSTANCE, so this does not
                // throw, but a failure here would not be logged.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Without this, a resume after suspension would collect the flow again rather
                    // than read the response.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // first has suspended; the marker goes up and the response comes back in obj.
                    if (obj == suspendCoroutineUninterceptedOrReturn) {
                        return suspendCoroutineUninterceptedOrReturn;
                    }
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            }
            try {
                ApiResponse apiResponse = (ApiResponse) obj;
                // The cast is where a body of the wrong type fails, and the catch turns that
                // ClassCastException into the error result.
                UpdateGiftActionRsp updateGiftActionRsp = (UpdateGiftActionRsp) apiResponse.body;
                return new app.result.Success(updateGiftActionRsp, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Every failure path converges here with the caught Exception.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
