/*
 * Suspends until the first ApiResponse of a flow arrives and returns a Result2 carrying its body
 * cast to GetGiftActionResponse, plus the response's sequenceId and headers. invoke clones the
 * lambda via create and runs invokeSuspend, a two-state machine tracked by label: state 0 starts
 * FlowKt.first, and state 1 resumes with its outcome. Exceptions from either state or from the
 * cast are routed to LogUtil.logError, and its return value is the coroutine's result.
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
import app.live.proto.GetGiftActionResponse;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ConfigFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends GetGiftActionResponse>>, Object> {
    /**
     * Progress marker read at the top of invokeSuspend; only 0 and 1 are valid.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public ConfigFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConfigFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends GetGiftActionResponse>> continuation) {
        // create copies only $flow, so a new instance starts again at label 0 for every invoke.
        return ((ConfigFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // Reached only if invokeSuspend is entered with a label other than 0 or 1.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // Rethrows a failed Result passed in on resumption so that it lands in the
                    // error result below.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Must be set before first is called: if first suspends, the next
                    // invokeSuspend call needs label 1 to skip straight to unwrapping.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // The suspension marker is passed up unchanged, and the real response arrives
                    // on the next invokeSuspend call.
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
                // A null body passes the cast, so the Success may hold null; a wrong type goes to
                // the catch.
                GetGiftActionResponse getGiftActionResponse = (GetGiftActionResponse) apiResponse.body;
                return new app.result.Success(getGiftActionResponse, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // The same Exception is passed twice, with a fresh StringBuilder; the returned value is
        // handed back as is.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
