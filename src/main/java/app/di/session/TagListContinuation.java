/*
 * Turns the first value of a response flow into a Success wrapping the balances from a
 * BalanceResponse body, along with the response's sequence id and headers. If collecting or
 * converting fails, it returns the error logger's value instead. The class is a Kotlin suspend
 * lambda. create binds a copy to a completion, invoke runs it, and invokeSuspend moves through
 * label 0 to start waiting and label 1 to resume with the value.
 */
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

import app.rpc.chat.BalanceResponse;

import app.result.Success;

import app.text.AppHelper;

import app.chat.api.LogUtil;

public final class TagListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * State machine position. It is set to 1 before awaiting, so the resumed call takes the value
     * instead of restarting collection.
     */
    public int label;
    /**
     * Flow awaited once per run; each copy made by create shares it.
     */
    public final Flow $flow;

    public TagListContinuation(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // A new instance per run keeps label and completion separate. The scope argument is not
        // used.
        TagListContinuation continuationObj = new TagListContinuation(this.$flow, $completion);
        return (Continuation<Unit>) (Continuation) continuationObj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the fresh copy and returns either its result or the suspension marker.
        return ((TagListContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                    // Failure passed to the first call escapes here, before the try, without being
                    // logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$flow;
                        // Set before first, because first may suspend and resume this object
                        // later.
                        this.label = 1;
                        objObj = FlowKt.first(flow, this);
                        // The caller gets the marker, and the value comes back through case 1.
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
                        // A failed resumption, such as first finding the flow empty, is caught and
                        // logged.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        t = e;
                        break failed;
                    }
                    objObj = $result;
                    break;
                default:
                    // Guards against resuming with a label other than 0 or 1.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse it = (ApiResponse) objObj;
                // Only the balances are kept from the body. A body that is not a BalanceResponse
                // throws and goes to the logging path.
                return new Success<>(((BalanceResponse) it.body).getBalances(), it.sequenceId, it.headers);
            } catch (Exception e) {
                t = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // All failures meet here, and the logger's return value replaces the Success.
        return LogUtil.logError("err(or=", new StringBuilder(), t, tag, t);
    }
}
