package app.live.remote;

import Async.CoroutineScope;
import Coroutines.Continuation2;
import Coroutines2.SuspendLambda;
import CoroutineIntrinsics.CoroutineSingletons;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.EmptyMessage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects just the first ApiResponse of $flow and returns it as Success with the body, sequence
 * id and headers.
 */
public final class ItemFirstCollector extends SuspendLambda implements Function2<CoroutineScope, Continuation2<? super Result2<? extends EmptyMessage>>, Object> {
    public int label;
    public final Flow<ApiResponse<EmptyMessage>> $flow;

    public ItemFirstCollector(Flow<ApiResponse<EmptyMessage>> flow, Continuation2 continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit>) (Continuation2) new ItemFirstCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation2<? super Result2<? extends EmptyMessage>> continuation) {
        return ((ItemFirstCollector) (Object) create(coroutineScope, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            // Label 0 is the fresh run and label 1 is the resume after first() suspended. Other
            // labels throw.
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
                // This lies outside the try, so a failure passed in on the first run escapes
                // instead of producing the error result.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse<EmptyMessage>> flow2 = this.$flow;
                    // Set first so that resuming after suspension goes to the label-1 branch
                    // rather than collecting again.
                    this.label = 1;
                    // If the flow completes empty, first() throws NoSuchElementException and the
                    // error result is returned.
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
                EmptyMessage emptyMessage = (EmptyMessage) apiResponse.body;
                return new app.result.Success(emptyMessage, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
