/*
 * Waits for the first ApiResponse of a Flow for StatusChecker.checkStatus, and returns a Success
 * holding the canFollow value of the CanFollowMessage body, with the response's sequenceId and
 * headers. label is 0 before the wait and 1 after first has suspended and resumed. Any exception
 * in the try ends in LogUtil.logError, whose return value is returned instead of a Success.
 */
package app.rpc.status;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.chat.api.LogUtil;

import app.text.AppHelper;

import app.result.Success;

import app.net3.ApiResponse;

import app.follow.CanFollowMessage;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FetchStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow $flow;
    public int label;

    public FetchStatusCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchStatusCoroutine(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The receiver must be a CoroutineScope to pass the cast, though create then ignores it.
        return ((FetchStatusCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            // Only labels 0 and 1 are valid; anything else throws IllegalStateException.
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (i != 0) {
                ResultKt.throwOnFailure(obj);
            } else {
                Flow flow = this.$flow;
                // label is set first, so a suspended first resumes into the i != 0 branch.
                this.label = 1;
                obj = FlowKt.first(flow, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            ApiResponse apiResponse = (ApiResponse) obj;
            // getCanFollow supplies the Boolean that StatusQuery.checkStatus promises. A null body
            // throws and is caught.
            Success success = new Success(((CanFollowMessage) apiResponse.body).getCanFollow(), apiResponse.sequenceId, apiResponse.headers);
            return success;
        } catch (Exception e) {
            String marker = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), e, marker, e);
        }
    }
}
