/*
 * Waits for the first ApiResponse of a flow and reports only completion: the Success carries Unit
 * together with the response's sequence id and headers. withContext runs a fresh copy from create;
 * invokeSuspend uses label 0 to start first and label 1 to resume after it. Any exception in
 * collecting, resuming or reading the response goes to LogUtil.logError, whose value is returned.
 */
package app.di.provider;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;
import app.chat.api.LogUtil;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SearchFirstCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 until first is started, 1 afterwards; other values throw IllegalStateException.
     */
    public int label;
    public final Flow flow;

    public SearchFirstCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> continuation) {
        // New instance per start, label reset to 0, sharing the flow; data is unused.
        return (Continuation<Unit>) (Continuation) new SearchFirstCoroutine(flow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope; the copy then runs with Unit as its first result.
        return ((SearchFirstCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Exception error;
        String markers;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the first emission; label 1 resumes after it arrived.
        switch (this.label) {
            case 0:
                // Before the try, so a failed starting result is thrown, not logged.
                ResultKt.throwOnFailure($result);
                try {
                    Flow flow = this.flow;
                    // Set ahead of first so the resume lands in case 1.
                    this.label = 1;
                    // An empty flow makes first throw NoSuchElementException, which ends in the
                    // catch.
                    $result = FlowKt.first(flow, this);
                    if ($result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                    break;
                } catch (Exception error2) {
                    error = error2;
                    markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
                }
            case 1:
                try {
                    // A failure delivered on resume is rethrown here and logged.
                    ResultKt.throwOnFailure($result);
                    break;
                } catch (Exception error3) {
                    error = error3;
                    markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
                    return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            ApiResponse response = (ApiResponse) $result;
            // The body is dropped; only sequence id and headers are copied from the response.
            return new Success(Unit.INSTANCE, response.sequenceId, response.headers);
        } catch (Exception error4) {
            error = error4;
            markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
        }
    }
}
