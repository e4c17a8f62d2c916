/*
 * Waits for the first ApiResponse of a Flow, checks that its body casts to InitiateFunGameRsp and
 * reports success as Unit, with the response's sequence id and headers.
 * PrivateRoomApiImpl.handleQuestion runs it via withContext. invokeSuspend tracks progress in
 * label and suspends at most once, in FlowKt.first. Any Exception from the flow or the cast is
 * passed to LogUtil.logError, whose return value becomes the result.
 */
package app.di.service;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.chat.api.LogUtil;

import app.net3.ApiResponse;

import app.privateroom3.InitiateFunGameRsp;

import app.result.Success;

import app.text.AppHelper;

public final class RoomDataFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the flow is read, 1 while waiting for or after receiving its first value.
     */
    public int label;
    public final Flow flow;

    public RoomDataFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomDataFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomDataFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        failed: {
            if (state != 0) {
                if (state != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else {
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    // Stops collecting after one element; a flow that completes without emitting
                    // throws NoSuchElementException, which is caught below.
                    result = FlowKt.first(flow, this);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            }
            try {
                ApiResponse response = (ApiResponse) result;
                // Only the cast matters here: a body of another type throws ClassCastException and
                // is logged, while the content itself is not returned.
                InitiateFunGameRsp data = (InitiateFunGameRsp) response.body;
                Unit unit = Unit.INSTANCE;
                // Callers get Unit, so no field of the reply reaches them.
                return new Success<>(unit, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
