/*
 * Awaits the first ApiResponse from a Flow and returns its HeartbeatResponse body unchanged, in
 * Success along with the sequence id and headers. PrivateRoomApiImpl.reportCallEvent runs it
 * through withContext. invokeSuspend is a two-step state machine on label that may suspend once,
 * in FlowKt.first. Exceptions from reading the flow or casting are handed to LogUtil.logError,
 * whose return value becomes the result.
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

import app.privateroom3.HeartbeatResponse;

import app.result.Success;

import app.text.AppHelper;

public final class RoomStateFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on first entry, 1 after first has been called; invokeSuspend throws IllegalStateException
     * for anything else.
     */
    public int label;
    public final Flow flow;

    public RoomStateFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Only the flow is carried over; the scope value is ignored, and the copy starts fresh at
        // label 0.
        return (Continuation<Unit>) (Continuation) new RoomStateFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomStateFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // A failure delivered on resume is rethrown into the catch and logged.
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
                    // On suspension the marker is returned at once; the value arrives later
                    // through invokeSuspend's parameter.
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
                // A cast failure is logged; a null body gives Success(null).
                HeartbeatResponse data = (HeartbeatResponse) response.body;
                return new Success<>(data, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
