/*
 * Waits in a coroutine for the first ApiResponse of the upstream flow. It reads the group id from
 * its CreateGroupRsp body and returns it as a CreateGroupId inside a Success, along with the
 * response's sequence id and headers. The flow is the only state; create passes it to a fresh
 * instance. label steers invokeSuspend between starting the collection and resuming after it.
 * Exceptions during collection or mapping are logged through LogUtil.logError, and its return
 * value is handed back instead.
 */
package app.remote.adapter;

import app.group.CreateGroupRsp;
import app.group.model.CreateGroupId;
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
public final class CreateGroupSession extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Flow $upstream;

    /**
     * The 2 passed to super is the arity of invoke. When RemoteServiceAdapter builds this, the
     * completion is null, and a real one arrives later through create.
     */
    public CreateGroupSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is not used; only the upstream flow carries over to the new instance.
        return (Continuation<Unit>) (Continuation) new CreateGroupSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((CreateGroupSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                        // When first suspends, COROUTINE_SUSPENDED is returned unchanged and the
                        // body is re-entered later at case 1 with the flow's element.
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
                CreateGroupRsp rsp = (CreateGroupRsp) apiResponse.body;
                // A null body makes getGroup_id throw NullPointerException, which the catch logs
                // instead of returning a Success.
                return new Success(new CreateGroupId(rsp.getGroup_id()), apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        // Reached only through break failed or the mapping catch, so throwable$iv is always
        // assigned here.
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
