/*
 * Waits for the first ApiResponse of a Flow, checks that its body casts to EmptyMessage4 and
 * returns Unit in Success with the response's sequence id and headers.
 * PrivateRoomApiImpl.acceptQuestion runs it through withContext. invokeSuspend keeps its step in
 * label and suspends at most once, inside FlowKt.first. Exceptions from the flow or the cast are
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

import app.privateroom3.EmptyMessage4;

import app.result.Success;

import app.text.AppHelper;

public final class ValueFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before reading the flow, 1 after first was called.
     */
    public int label;
    public final Flow flow;

    public ValueFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope value is dropped; the copy keeps the flow and starts at label 0.
        return (Continuation<Unit>) (Continuation) new ValueFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ValueFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
                // Not inside a try, so a failure result on the first entry reaches the caller
                // directly.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    // An empty flow makes first throw NoSuchElementException, which is logged
                    // below.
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
                // Only the type is checked; the reply's content is not passed on.
                EmptyMessage4 data = (EmptyMessage4) response.body;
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
