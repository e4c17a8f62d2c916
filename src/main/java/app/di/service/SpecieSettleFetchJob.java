/*
 * Runs as the suspend block that PrivateRoomApiImpl.getSpecieSettleSceneStatus passes to
 * withContext, collecting from a flow that comes from AnchorService rather than
 * PrivateRoomService. invokeSuspend keeps its progress in label, so it can suspend in FlowKt.first
 * and continue with the emitted value on resume. Exceptions from the flow, from a failure result
 * or from the body cast are all routed to LogUtil.logError. Its return value is then the result
 * instead of a Success.
 */
package app.di.service;

import anchor.SpecieSettleInfo;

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

import app.result.Success;

import app.text.AppHelper;

/**
 * Returns the first SpecieSettleInfo the flow emits, unchanged, in Success with its sequence id and
 * headers.
 */
public final class SpecieSettleFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before the flow is read, 1 after.
     */
    public int label;
    public final Flow flow;

    public SpecieSettleFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance shares the flow and completes the continuation given here, in place of
        // the one passed to the constructor.
        return (Continuation<Unit>) (Continuation) new SpecieSettleFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SpecieSettleFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                // A failure result at first entry is not caught, so it escapes to the caller.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    // Throws NoSuchElementException if the flow ends without emitting, which is
                    // logged below.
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
                // A null body passes the cast, so Success may hold null.
                SpecieSettleInfo data = (SpecieSettleInfo) response.body;
                return new Success<>(data, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
