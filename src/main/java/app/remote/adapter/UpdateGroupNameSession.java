/*
 * Collects one ApiResponse from the upstream flow in a coroutine and answers with a Success
 * holding a new GroupTag plus the response's sequence id and headers. The EmptyStatusResponse body
 * is cast but not read further. create hands the same flow to a new instance for each run. label
 * lets invokeSuspend tell its start from the resume after first() suspends. Exceptions from
 * collecting or casting are passed to LogUtil.logError, and its return value is returned.
 */
package app.remote.adapter;

import app.group.EmptyStatusResponse;
import app.group.model.GroupTag;
import app.net3.ApiResponse;
import app.result.Success;
import app.chat.api.LogUtil;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Takes the first response of the flow; failures are logged and returned as the result.
public final class UpdateGroupNameSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Becomes 1 before first() is called; invokeSuspend throws for any value other than 0 or 1.
     */
    public int label;
    public final Flow $upstream;

    public UpdateGroupNameSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UpdateGroupNameSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UpdateGroupNameSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception throwable$iv;
        failed: {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$upstream;
                        this.label = 1;
                        $result = FlowKt.first(flow, this);
                        // When first suspends, the marker goes straight up, and this method is
                        // re-entered later at case 1 with the response.
                        if ($result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        throwable$iv = e;
                        break failed;
                    }
                    break;
                case 1:
                    try {
                        // A failed resume result is rethrown here so it takes the logging path
                        // instead of escaping.
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        throwable$iv = e;
                        break failed;
                    }
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse apiResponse = (ApiResponse) $result;
                // A body of another type throws ClassCastException here and ends in the catch
                // rather than in a GroupTag.
                Object rsp = (EmptyStatusResponse) apiResponse.body;
                return new Success(new GroupTag(), apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // throwable$iv is set on every route to this line, and logError's return value stands in
        // for the Success.
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
