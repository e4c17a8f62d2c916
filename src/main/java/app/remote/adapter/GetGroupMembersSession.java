/*
 * Collects the first ApiResponse of the upstream flow in a coroutine. It converts each wire
 * GroupMemberInfo in the GetGroupMembersRsp body into the model GroupMemberInfo through
 * CouponDetail.convertMember, and returns the list inside a model GetGroupMembersRsp wrapped in a
 * Success with the response's sequence id and headers. label tracks whether first() has been
 * started. create gives each run a fresh instance over the same flow. Exceptions from collecting,
 * casting or converting go to LogUtil.logError, whose return value is returned instead.
 */
package app.remote.adapter;

import app.group.GetGroupMembersRsp;
import app.group.GroupMemberInfo;
import app.net3.ApiResponse;
import app.result.Success;
import app.chat.api.LogUtil;
import app.text.AppHelper;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

// Takes the first response of the flow; failures are logged and returned as the result.
public final class GetGroupMembersSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Becomes 1 right before first() is called, so a resume lands in case 1; other values are
     * rejected.
     */
    public int label;
    public final Flow $upstream;

    public GetGroupMembersSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GetGroupMembersSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GetGroupMembersSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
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
                        // A failure delivered on resume is rethrown here and caught, so collection
                        // errors are logged rather than thrown to the caller.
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
                GetGroupMembersRsp rsp = (GetGroupMembersRsp) apiResponse.body;
                // A null member list makes the loop below throw inside the try, which ends in the
                // logged result.
                Iterable<GroupMemberInfo> $this$map$iv = (Iterable) rsp.getMembers();
                // The capacity is the list's size when it is a Collection, or 10 otherwise; for
                // three members the list starts with room for exactly three.
                ArrayList<app.group.model.GroupMemberInfo> $this$mapTo$iv$iv = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
                for (GroupMemberInfo item$iv$iv : $this$map$iv) {
                    // Members are converted one by one in iteration order, so the output keeps the
                    // server's order, and an exception from any one conversion drops the whole
                    // response.
                    $this$mapTo$iv$iv.add(CouponDetail.convertMember(item$iv$iv));
                }
                // This is the model GetGroupMembersRsp, not the wire type of the same name cast
                // above.
                return new Success(new app.group.model.GetGroupMembersRsp($this$mapTo$iv$iv), apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
