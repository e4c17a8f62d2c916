/*
 * Awaits the first ApiResponse from a Flow and returns its EmptyMessage5 body as is, in Success
 * with the response's sequence id and headers. PrivateRoomApiImpl.reportRoomEvent hands it to
 * withContext. invokeSuspend is a small state machine on label that suspends at most once, in
 * FlowKt.first. Exceptions from the flow or the cast are passed to LogUtil.logError, whose return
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

import app.privateroom3.EmptyMessage5;

import app.result.Success;

import app.text.AppHelper;

public final class FeedbackFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the flow is read and 1 after; it survives suspension because the same instance is
     * resumed.
     */
    public int label;
    public final Flow flow;

    public FeedbackFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FeedbackFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FeedbackFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                // Not inside a try: a failure handed in on first entry propagates instead of being
                // logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    // Must precede first: if it suspends, the resumed call has to skip straight to
                    // using the value.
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
                // A body of another type throws ClassCastException, which is logged below; null
                // passes the cast and gives Success(null).
                EmptyMessage5 data = (EmptyMessage5) response.body;
                return new Success<>(data, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
