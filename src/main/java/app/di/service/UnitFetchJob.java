/*
 * Reads the first ApiResponse from a Flow, checks that its body is an EmptyMessage and reports
 * Unit in Success with the response's sequence id and headers. PrivateRoomApiImpl.answerQuestion
 * runs it via withContext. invokeSuspend suspends at most once, in FlowKt.first, and records its
 * place in label. Exceptions from the flow or the cast go to LogUtil.logError, and its return
 * value is the result.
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

import app.privateroom3.EmptyMessage;

import app.result.Success;

import app.text.AppHelper;

public final class UnitFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 or 1; nothing else is valid.
     */
    public int label;
    public final Flow flow;

    public UnitFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UnitFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs a fresh copy immediately with Unit as the result, which passes throwOnFailure in
        // state 0.
        return ((UnitFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                    // Rethrows a failure delivered on resume into the catch, so it is logged.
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
                    // If first suspends, the marker is passed up, and the value comes back through
                    // result on the next call.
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
                // The cast is the only check on the reply; its content is dropped, and callers
                // receive Unit.
                EmptyMessage data = (EmptyMessage) response.body;
                Unit unit = Unit.INSTANCE;
                return new Success<>(unit, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
