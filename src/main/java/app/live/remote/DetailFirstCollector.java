/*
 * Collects only the first ApiResponse of a flow and reports success as a Result2 of Unit, keeping
 * the response's sequenceId and headers but dropping its body. invoke builds a new instance
 * through create and drives invokeSuspend, where label separates the first entry (start
 * FlowKt.first) from the resumption (read its outcome). Any Exception in collecting or checking
 * the response is handed to LogUtil.logError, which supplies the returned value.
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
import app.live.proto.EmptyResponseMessage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DetailFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends Unit>>, Object> {
    /**
     * 0 before collection starts and 1 after; set only in the label 0 branch.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public DetailFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DetailFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends Unit>> continuation) {
        // A new instance from create per call keeps label and $flow per invocation; the receiving
        // instance itself is never advanced.
        return ((DetailFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // Any label besides 0 and 1 means invokeSuspend was entered out of sequence.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // A failed outcome from first is rethrown and caught, so it ends in the error
                    // result instead of escaping.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                // Unlike the resumed branch, this check is not inside the try, so it can throw
                // directly to the caller.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Set before first so that if it suspends, the resumption reads the result
                    // instead of collecting again.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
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
                // The cast is kept only as a type check: a body that is not an
                // EmptyResponseMessage throws ClassCastException and yields the error result.
                EmptyResponseMessage emptyResponseMessage = (EmptyResponseMessage) apiResponse.body;
                // The result value is always Unit.INSTANCE, whatever the body held.
                return new app.result.Success(Unit.INSTANCE, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
