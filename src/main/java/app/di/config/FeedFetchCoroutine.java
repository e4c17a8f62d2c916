/*
 * Waits for the first ApiResponse a flow emits and returns its body, sequence id and headers
 * inside a Success. withContext gets a fresh copy through create and drives invokeSuspend, which
 * moves from label 0 to 1 around the call to first. Any exception while collecting, on resume or
 * while reading the response goes to LogUtil.logError, and its return value becomes the result
 * instead of a throw.
 */
package app.di.config;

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

public final class FeedFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before collecting, 1 once first has been started; any other value reaches
     * the default branch.
     */
    public int label;
    public final Flow flow;

    public FeedFetchCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> continuation) {
        // Each call builds a new instance with label 0 over the same flow; the data argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new FeedFetchCoroutine(flow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope or the cast throws; the copy is then started with Unit as
        // its initial result.
        return ((FeedFetchCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Exception error;
        String markers;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the first emission; label 1 resumes after it arrived.
        switch (this.label) {
            case 0:
                // Outside the try, so a failed initial result is thrown rather than logged.
                ResultKt.throwOnFailure($result);
                try {
                    Flow flow = this.flow;
                    // Set before calling first so that a later resume lands in case 1 instead of
                    // collecting again.
                    this.label = 1;
                    // first throws NoSuchElementException on an empty flow, which the catch below
                    // logs.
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
            // A value that is not an ApiResponse throws ClassCastException, caught and logged like
            // the other failures.
            ApiResponse response = (ApiResponse) $result;
            return new Success(response.body, response.sequenceId, response.headers);
        } catch (Exception error4) {
            error = error4;
            markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
        }
    }
}
