/*
 * Takes the first ApiResponse a flow emits, converts its ResourceList body with
 * MediaUtils.toJsonArray and returns that in a Success with the response's sequence id and
 * headers. withContext gets a fresh copy through create and drives invokeSuspend, which moves from
 * label 0 to 1 around the call to first. Failures while collecting, on resume or during conversion
 * go to LogUtil.logError, whose value is returned.
 */
package app.di.config;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.lazy.MediaUtils;
import app.net3.ApiResponse;
import app.resource.ResourceList;
import app.result.Success;
import app.text.AppHelper;
import app.chat.api.LogUtil;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowFirstCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point; only 0 and 1 are valid, anything else throws IllegalStateException.
     */
    public int label;
    public final Flow flow;

    public FlowFirstCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> continuation) {
        // Fresh copy with label 0 over the same flow; the data argument is not used.
        return (Continuation<Unit>) (Continuation) new FlowFirstCoroutine(flow, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Fails with ClassCastException if p1 is not a CoroutineScope; otherwise starts the copy
        // with Unit.
        return ((FlowFirstCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Exception error;
        String markers;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the first emission; label 1 resumes after it arrived.
        switch (this.label) {
            case 0:
                // Sits before the try, so a failed first result escapes without being logged.
                ResultKt.throwOnFailure($result);
                try {
                    Flow flow = this.flow;
                    // Must be set before first is called; otherwise a resume would re-enter case 0
                    // and collect again.
                    this.label = 1;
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
                    // Rethrows a failure handed back on resume so the catch logs it.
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
            // The body is cast to ResourceList first; a wrong type or an exception from
            // toJsonArray is logged below.
            return new Success(MediaUtils.toJsonArray((ResourceList) response.body), response.sequenceId, response.headers);
        } catch (Exception error4) {
            error = error4;
            markers = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), error, markers, error);
        }
    }
}
