/*
 * Reads the first ApiResponse from a Flow, takes the call info out of its InitiateRsp body and
 * converts it with PrivateRoomMapperKt.toCallInfo into a PrivateRoomCallInfo. The result goes into
 * Success together with the response's sequence id and headers. PrivateRoomApiImpl.initiateCall
 * runs it through withContext. invokeSuspend suspends at most once, in FlowKt.first, and resumes
 * through label. Flow, cast and mapping exceptions are routed to LogUtil.logError, whose return
 * value is the result.
 */
package app.di.service;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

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

import app.privateroom3.InitiateRsp;
import app.privateroom3.PrivateRoomCallInfo2;

import app.result.Success;

import app.text.AppHelper;

public final class CallInfoFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow flow;

    public CallInfoFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Builds a fresh instance with the same flow and the given continuation; the scope value
        // is ignored, so the instance made in PrivateRoomApiImpl with a null continuation serves
        // only as a template.
        return (Continuation<Unit>) (Continuation) new CallInfoFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CallInfoFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                // Runs outside the try, so a failure passed in on the first entry is thrown to the
                // caller instead of being logged.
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
                PrivateRoomCallInfo2 callInfo = ((InitiateRsp) response.body).getCall_info();
                // A response whose call info is null yields Success holding null rather than an
                // error; only a non-null value reaches the mapper.
                PrivateRoomCallInfo info = callInfo != null ? PrivateRoomMapperKt.toCallInfo(callInfo) : null;
                return new Success<>(info, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
