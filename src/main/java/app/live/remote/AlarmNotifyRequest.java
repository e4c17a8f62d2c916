package app.live.remote;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.chat.api.LogUtil;
import app.live.proto.LiveRoomPage;
import app.net3.ApiResponse;
import app.result.Result2;
import app.text.AppHelper;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Suspend body of LiveRpcClient.fetchRoomList's call (written as its sibling collectors are): awaits the first
 * ApiResponse from $flow and wraps its LiveRoomPage body in Success.
 */
public final class AlarmNotifyRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Result2<? extends LiveRoomPage>>, Object> {
    public int label;
    public final Flow<ApiResponse> $flow;

    public AlarmNotifyRequest(Flow<ApiResponse> flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new AlarmNotifyRequest(this.$flow, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Result2<? extends LiveRoomPage>> continuation) {
        return ((AlarmNotifyRequest) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspendCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        Exception error;
        // Failures while resuming, collecting or unwrapping end in the error result below.
        failure: {
            // Label 0 is the initial run and 1 the resume after suspension. Any other value
            // throws.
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
                // Outside the try, so a failure passed in at label 0 propagates out instead of
                // reaching the error result.
                ResultKt.throwOnFailure(obj);
                try {
                    Flow<ApiResponse> flow2 = this.$flow;
                    // Written before first() so the resumed call enters the label-1 path.
                    this.label = 1;
                    // first() throws NoSuchElementException on an empty flow, and the catch routes
                    // it to the error result.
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
                // A body of another type fails this cast, which also ends in the error result.
                LiveRoomPage liveRoomPage = (LiveRoomPage) apiResponse.body;
                return new app.result.Success(liveRoomPage, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        return LogUtil.logError("err(or=", new StringBuilder(), error, AppHelper.removeMarkers("zyl(-su)spe*nd"), error);
    }
}
