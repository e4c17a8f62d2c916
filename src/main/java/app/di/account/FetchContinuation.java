/*
 * Turns the first value of a response flow into a Success holding the splash screen body, along
 * with the response's sequence id and headers. If collecting or converting fails, it returns the
 * value given back by the error logger instead. The class is a Kotlin suspend lambda. create makes
 * a fresh copy bound to a completion, invoke runs that copy with Unit, and invokeSuspend is a
 * state machine keyed by label. One run takes at most two invokeSuspend calls: one starts
 * collection and one resumes with the collected value.
 */
package app.di.account;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import app.net3.ApiResponse;

import app.result.Success;

import app.splash.SplashScreenResponse;

import app.text.AppHelper;

import app.chat.api.LogUtil;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine. It is 0 before the first call and is set to 1 just before
     * the flow is awaited, so the next call takes the resume branch.
     */
    public int label;
    /**
     * Response flow awaited by this lambda. create passes it on to each copy.
     */
    public final Flow $flow;

    public FetchContinuation(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A new instance starts from label 0 with its own completion, so runs never share
        // progress. The scope argument is not used.
        FetchContinuation continuationObj = new FetchContinuation(this.$flow, $completion);
        return (Continuation<Unit>) (Continuation) continuationObj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the fresh copy at once. The return value is either the final result or the
        // suspension marker.
        return ((FetchContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object objObj;
        Exception t;

        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Label 0 starts waiting for the flow's first value, label 1 resumes with it.
        failed:
        {
            switch (this.label) {
                case 0:
                    // A failure handed to the first call is rethrown here, outside the try, so it
                    // escapes instead of being logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$flow;
                        // label must change before first is called, because first may suspend and
                        // later resume this same object with the value.
                        this.label = 1;
                        objObj = FlowKt.first(flow, this);
                        // On suspension the marker is returned to the caller, and the value
                        // arrives later through case 1.
                        if (objObj == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        // A failed resumption, such as first finding the flow empty, is rethrown
                        // here and caught into t.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    objObj = $result;
                    break;
                default:
                    // Only labels 0 and 1 are ever set, so any other value means the object was
                    // resumed out of order.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse it = (ApiResponse) objObj;
                // A value that is not an ApiResponse, or a body that is not a
                // SplashScreenResponse, throws here and goes to the logging path.
                return new Success<>((SplashScreenResponse) it.body, it.sequenceId, it.headers);
            } catch (Exception e) {
                t = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // Every caught exception ends up here, from starting, resuming or converting. The logger's
        // return value replaces the Success as the lambda's result.
        return LogUtil.logError("err(or=", new StringBuilder(), t, tag, t);
    }
}
