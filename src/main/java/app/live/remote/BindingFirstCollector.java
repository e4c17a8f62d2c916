/*
 * Waits for the first ApiResponse from a flow and turns it into a Result2 that holds the body as
 * EmptyPayload, together with that response's sequenceId and headers. invoke makes a fresh
 * instance through create and runs invokeSuspend, which uses the label field to know whether the
 * wait in FlowKt.first has already started. Any Exception raised while resuming, collecting or
 * casting goes to LogUtil.logError, and whatever that returns becomes the result.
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
import app.live.proto.EmptyPayload;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class BindingFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends EmptyPayload>>, Object> {
    /**
     * 0 until FlowKt.first has been called and 1 afterwards; invokeSuspend throws
     * IllegalStateException for any other value.
     */
    public int label;
    public final Flow<ApiResponse> $flow;

    public BindingFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BindingFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends EmptyPayload>> continuation) {
        // Each invoke runs on a new instance from create, so label starts at 0 and separate calls
        // never share progress.
        return ((BindingFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // On resumption obj carries the outcome of FlowKt.first; a failure is rethrown
                    // here and caught into the error result.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                // On a fresh start obj is Unit.INSTANCE from invoke, so this does not throw; it
                // sits outside the try, so a failure here would propagate rather than be logged.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Set before the call so that a later resumption enters the label 1 branch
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
                // A body of another type throws ClassCastException, caught below; an empty flow
                // has already failed inside first with NoSuchElementException.
                EmptyPayload emptyPayload = (EmptyPayload) apiResponse.body;
                return new app.result.Success(emptyPayload, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
