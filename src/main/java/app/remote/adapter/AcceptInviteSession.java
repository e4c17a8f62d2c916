/*
 * Reads the first ApiResponse from the upstream flow inside a coroutine and answers with a Success
 * holding a new GroupToken plus that response's sequence id and headers. The flow is fixed at
 * construction and handed on by create. invoke starts the body, and invokeSuspend uses label to
 * tell a first entry from a resume after first() suspended. Any Exception raised while waiting or
 * mapping goes to LogUtil.logError, whose return value replaces the Success.
 */
package app.remote.adapter;

import app.group.AcceptInviteRsp;
import app.group.model.GroupToken;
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
public final class AcceptInviteSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 on entry and 1 once first() has been started; any other value makes invokeSuspend throw.
     */
    public int label;
    public final Flow $upstream;

    public AcceptInviteSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AcceptInviteSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AcceptInviteSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                        // Set before calling first so that, if it suspends, the later resume
                        // enters case 1 instead of collecting the flow a second time.
                        this.label = 1;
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
                        // On resume a failed result is rethrown here, so an error from collecting
                        // the flow is caught and takes the logging path.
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
                // The cast throws ClassCastException when the body has another type, and the catch
                // below sends that to the error path.
                Object body = (AcceptInviteRsp) apiResponse.body;
                return new Success(new GroupToken(), apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // The exception is passed twice, along with the prefix text, a fresh StringBuilder and the
        // stripped text; whatever logError returns becomes the coroutine's result.
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
