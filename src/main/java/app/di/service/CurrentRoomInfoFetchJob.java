/*
 * Reads the first ApiResponse from a Flow, takes the room info from its RoomInfoMessage body and
 * converts it with PrivateRoomMapperKt.toRoomInfo into a PrivateRoomInfo. That value is returned
 * in Success with the response's sequence id and headers. PrivateRoomApiImpl.getCurrentRoomInfo
 * runs it via withContext. invokeSuspend uses label to resume after FlowKt.first suspends. Every
 * caught Exception is sent to LogUtil.logError, and the method returns what that call returns.
 */
package app.di.service;

import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo;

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

import app.privateroom3.PrivateRoomInfo2;
import app.privateroom3.RoomInfoMessage;

import app.result.Success;

import app.text.AppHelper;

public final class CurrentRoomInfoFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow flow;

    public CurrentRoomInfoFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Copies only the flow; the continuation passed here, not the one given to the constructor
        // in PrivateRoomApiImpl, completes the run.
        return (Continuation<Unit>) (Continuation) new CurrentRoomInfoFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CurrentRoomInfoFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        failed: {
            if (state != 0) {
                // label is only ever set to 1 here, so any other non-zero value is an invalid
                // state and is rejected.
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
                PrivateRoomInfo2 roomInfo = ((RoomInfoMessage) response.body).getRoom_info();
                // Room info may be absent; then Success carries null instead of a mapped
                // PrivateRoomInfo.
                PrivateRoomInfo info = roomInfo != null ? PrivateRoomMapperKt.toRoomInfo(roomInfo) : null;
                return new Success<>(info, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Reached only from the three catch blocks; the exception is passed to logError in two
        // argument positions.
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
