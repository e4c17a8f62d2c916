/*
 * Collects one ApiResponse from the upstream flow in a coroutine and returns a Success holding a
 * new GroupMarker with the response's sequence id and headers. The InviteUserResponse body is cast
 * but none of its fields are read. create passes the flow into a new instance. label separates the
 * first entry from the resume after first() suspends. Exceptions during collection or the cast are
 * sent to LogUtil.logError, and its result is returned.
 */
package app.remote.adapter;

import app.group.InviteUserResponse;
import app.group.model.GroupMarker;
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
public final class InviteUsersSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before collection starts and 1 afterwards; invokeSuspend throws for any other value.
     */
    public int label;
    public final Flow $upstream;

    public InviteUsersSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new InviteUsersSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((InviteUsersSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                        // Suspends until the flow emits; a flow that completes empty makes first
                        // throw NoSuchElementException, which is caught below.
                        $result = FlowKt.first(flow, this);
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
                        // On resume the outcome of first arrives as $result, and a failure is
                        // rethrown here into the catch.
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
                // The cast throws for a body of another type; that exception is logged rather than
                // answered with a GroupMarker.
                Object body = (InviteUserResponse) apiResponse.body;
                return new Success(new GroupMarker(), apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // Both caught paths arrive here with throwable$iv set, and logError's return value is the
        // coroutine's result.
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
