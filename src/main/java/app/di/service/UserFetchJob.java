/*
 * Awaits the first ApiResponse from a Flow and returns its RoomPriceInfo body unchanged, in
 * Success with the sequence id and headers. PrivateRoomApiImpl.fetchRoomConfig runs it through
 * withContext. invokeSuspend records progress in label, so it can suspend in FlowKt.first and
 * continue on resume. Exceptions from the flow or the cast reach LogUtil.logError, whose return
 * value becomes the result.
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

import app.privateroom3.RoomPriceInfo;

import app.result.Success;

import app.text.AppHelper;

public final class UserFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the flow is read, 1 after first was called.
     */
    public int label;
    public final Flow flow;

    public UserFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies only the flow; the copy completes the continuation given here.
        return (Continuation<Unit>) (Continuation) new UserFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UserFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = label;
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
                    // Must be set before first: a suspended call returns, and the resume needs
                    // label 1 to use the value.
                    label = 1;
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
                // A wrong body type throws ClassCastException, which is logged below; a null body
                // yields Success(null).
                RoomPriceInfo data = (RoomPriceInfo) response.body;
                return new Success<>(data, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached from any of the three catches; only Exception subclasses are caught, so an Error
        // thrown along the way propagates.
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
