package app.di.session;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.net3.ApiResponse;

import app.result.Success;

import api.user.EmptyMessage;

import app.text.AppHelper;

import app.chat.api.LogUtil;

/**
 * Suspend body of EarnOnlineSource.updateProfile: waits for the first response of the
 * fetchSceneDetail flow and wraps its EmptyMessage body as a Success, the way ResultCoroutine
 * does for submitRequest. Any Exception is logged and returned.
 */
public final class ResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow $flow;

    public ResultCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Each create call returns a new instance with its label at 0.
        ResultCoroutine continuationObj = new ResultCoroutine(this.$flow, $completion);
        return (Continuation<Unit>) (Continuation) continuationObj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResultCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$flow;
                        // The label has to be set before first(), since a suspended call resumes
                        // here at case 1.
                        this.label = 1;
                        objObj = FlowKt.first(flow, this);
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
                        // A failed resume is rethrown into the catch so that it is logged.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    objObj = $result;
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse it = (ApiResponse) objObj;
                // A body of another type throws ClassCastException, which is handled like a fetch
                // error.
                return new Success<>((EmptyMessage) it.body, it.sequenceId, it.headers);
            } catch (Exception e) {
                t = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // An empty flow's NoSuchElementException also ends here. Errors other than Exception
        // propagate.
        return LogUtil.logError("err(or=", new StringBuilder(), t, tag, t);
    }
}
