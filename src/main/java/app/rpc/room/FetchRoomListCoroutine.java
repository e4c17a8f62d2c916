/*
 * Waits for the first ApiResponse of a Flow for RoomServiceImpl.getRoomList, and returns a Success
 * with only the list inside the LiveAudienceDataList body, alongside the response's sequenceId and
 * headers. label is 0 before the wait and 1 when resumed after first suspended; any other value is
 * refused. Exceptions during the wait or the unpacking are passed to LogUtil.logError, and its
 * return value is returned.
 */
package app.rpc.room;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.chat.api.LogUtil;

import app.text.AppHelper;

import app.result.Success;

import app.net3.ApiResponse;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import anchor.LiveAudienceDataList;

public final class FetchRoomListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow $flow;
    public int label;

    public FetchRoomListCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchRoomListCoroutine(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchRoomListCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            // On a fresh start the incoming value is checked outside the try, so a failure there
            // propagates without being logged.
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (i != 0) {
                ResultKt.throwOnFailure(obj);
            } else {
                Flow flow = this.$flow;
                this.label = 1;
                // first stops collecting after one item. An empty flow makes it throw
                // NoSuchElementException, which the catch below handles.
                obj = FlowKt.first(flow, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            ApiResponse apiResponse = (ApiResponse) obj;
            // Fields of the body other than the list are dropped, and a null body throws and is
            // caught.
            Success success = new Success(((LiveAudienceDataList) apiResponse.body).getList(), apiResponse.sequenceId, apiResponse.headers);
            return success;
        } catch (Exception e) {
            String marker = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), e, marker, e);
        }
    }
}
