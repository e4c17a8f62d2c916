/*
 * Suspends until the flow yields its first ApiResponse, then returns a Result2 with the body cast
 * to EmptyMessage plus that response's sequenceId and headers. invoke starts a fresh copy via
 * create, and invokeSuspend uses label to run in two phases: launch FlowKt.first, then unwrap its
 * outcome when resumed. Failures in collecting, resuming or casting are turned into a result by
 * LogUtil.logError.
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
import app.live.proto.EmptyMessage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class ItemFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends EmptyMessage>>, Object> {
    /**
     * 0 at the start and 1 once first has been started; anything else is an error.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public ItemFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ItemFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends EmptyMessage>> continuation) {
        // Because create copies only $flow, every invocation starts clean, even when the same
        // template is reused.
        return ((ItemFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // An unexpected label throws instead of guessing which step to run.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // Resumed with first's outcome: a failure is rethrown and caught into the
                    // error result.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Ordering matters: label must be 1 before first can suspend, or the
                    // resumption would start over.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // Suspended in first; the caller receives the marker and the response comes
                    // back later.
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
                // ClassCastException on a body of the wrong type is caught below and becomes the
                // error result.
                EmptyMessage emptyMessage = (EmptyMessage) apiResponse.body;
                return new app.result.Success(emptyMessage, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Every caught Exception reaches this single exit, and the logError value is returned.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
