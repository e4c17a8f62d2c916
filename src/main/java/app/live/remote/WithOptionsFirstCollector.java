/*
 * Suspends until the first ApiResponse arrives on the flow, then returns a Result2 whose value is
 * the body cast to LiveStatus, with the response's sequenceId and headers attached. invoke copies
 * the lambda through create and runs invokeSuspend, which steps through label 0 (call
 * FlowKt.first) and label 1 (resume with its outcome). Failures in either step or in the cast are
 * handed to LogUtil.logError, whose return value is the result.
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
import app.live.proto.LiveStatus;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class WithOptionsFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends LiveStatus>>, Object> {
    public int label;
    /**
     * The flow shared with every copy made by create; only its first emission is read.
     */
    public final Flow<ApiResponse> $flow;

    public WithOptionsFirstCollector(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WithOptionsFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends LiveStatus>> continuation) {
        // create hands a new instance the same $flow, so each invoke begins at label 0.
        return ((WithOptionsFirstCollector) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // An unexpected label stops execution here instead of running a step out of
                    // order.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    // The result of first arrives in obj; a failure is rethrown and caught into
                    // the error result below.
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Updated before first so that a suspended call resumes in the label 1 branch
                    // instead of restarting collection.
                    this.label = 1;
                    obj = FlowKt.first(flow2, this);
                    // first suspended; the marker is returned and the response is delivered later.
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
                // A null body passes the cast and is wrapped as is; any other type throws and goes
                // to the catch.
                LiveStatus liveStatus = (LiveStatus) apiResponse.body;
                return new app.result.Success(liveStatus, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // All caught Exceptions end here, and the logError value is returned as the result.
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
