package app.live.remote;

import Async.CoroutineScope;
import Coroutines.Continuation2;
import Coroutines2.SuspendLambda;
import CoroutineIntrinsics.CoroutineSingletons;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.LiveStatus;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * One-shot collector that takes the first ApiResponse of $flow and gives back Success or the error
 * result.
 */
public final class WithOptionsFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation2<? super Result2<? extends LiveStatus>>, Object> {
    public int label;
    public final Flow<ApiResponse<LiveStatus>> $flow;

    public WithOptionsFirstCollector(Flow<ApiResponse<LiveStatus>> flow, Continuation2 continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new WithOptionsFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation2<? super Result2<? extends LiveStatus>> continuation) {
        return ((WithOptionsFirstCollector) (Object) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            // Label 0 starts and label 1 resumes after first() suspended. Anything else throws
            // IllegalStateException.
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(obj);
                } catch (Exception e) {
                    error = e;
                    break failure;
                }
            } else {
                // Not wrapped in the try, so a failure passed in on the first run leaves
                // invokeSuspend as an exception.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse<LiveStatus>> flow2 = this.$flow;
                    // Set ahead of first() so the resume goes to the label-1 branch and does not
                    // collect again.
                    this.label = 1;
                    // first() on an empty flow throws NoSuchElementException, which is caught and
                    // turned into the error result.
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
                LiveStatus liveStatus = (LiveStatus) apiResponse.body;
                // sequenceId and headers are passed from the response next to the body.
                return new app.result.Success(liveStatus, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
