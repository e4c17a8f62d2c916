/*
 * Collects one ApiResponse from the upstream flow in a coroutine. It passes the GroupInfoList body
 * through CouponDetail.convertInfoList and wraps that method's return value in a Success with the
 * response's sequence id and headers. label records whether the single suspension point in
 * invokeSuspend has been passed. create copies the flow into a fresh instance for each run.
 * Exceptions from collecting or converting are handed to LogUtil.logError instead of being thrown.
 */
package app.remote.adapter;

import app.group.GroupInfoList;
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
public final class BatchGetGroupInfoSession extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Moves from 0 to 1 just before first() is called; invokeSuspend rejects any other value.
     */
    public int label;
    public final Flow $upstream;

    public BatchGetGroupInfoSession(Flow upstream, Continuation continuation) {
        super(2, continuation);
        this.$upstream = upstream;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BatchGetGroupInfoSession(this.$upstream, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BatchGetGroupInfoSession) (Continuation) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception throwable$iv;
        failed: {
            switch (this.label) {
                case 0:
                    // This sits outside the try, so a failure handed in at the first entry is
                    // thrown to the caller rather than logged.
                    ResultKt.throwOnFailure($result);
                    try {
                        Flow flow = this.$upstream;
                        this.label = 1;
                        // FlowKt.first throws NoSuchElementException if the flow completes without
                        // emitting; the catch turns that into the logged result.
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
                        ResultKt.throwOnFailure($result);
                    } catch (Exception e) {
                        throwable$iv = e;
                        break failed;
                    }
                    break;
                default:
                    // Only labels 0 and 1 are valid, because there is just one suspension point.
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            try {
                ApiResponse apiResponse = (ApiResponse) $result;
                // A body that is not a GroupInfoList, or an exception from convertInfoList, ends
                // in the catch below.
                Object rsp = CouponDetail.convertInfoList((GroupInfoList) apiResponse.body);
                return new Success(rsp, apiResponse.sequenceId, apiResponse.headers);
            } catch (Exception e) {
                throwable$iv = e;
            }
        }
        String text = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), throwable$iv, text, throwable$iv);
    }
}
