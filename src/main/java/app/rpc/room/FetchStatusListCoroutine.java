/*
 * Collects the first ApiResponse of a Flow for RoomServiceImpl.getCategoryList and converts every
 * RecallMessage in its AnchorRecallBellList body into a TimedToken. The new list is returned in a
 * Success with the response's sequenceId and headers. label tracks whether first has yet to be
 * called (0) or has just resumed (1). Exceptions during the wait or the conversion are passed to
 * LogUtil.logError, whose return value replaces the Success.
 */
package app.rpc.room;

import app.session.TimedToken;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.collections.CollectionsKt;

import app.chat.api.LogUtil;

import app.text.AppHelper;

import app.result.Success;

import app.net3.ApiResponse;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import anchor.AnchorRecallBellList;
import anchor.RecallMessage;

public final class FetchStatusListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Flow $flow;
    public int label;

    public FetchStatusListCoroutine(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchStatusListCoroutine(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchStatusListCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
            ResultKt.throwOnFailure(obj);
        }
        try {
            if (i != 0) {
                ResultKt.throwOnFailure(obj);
            } else {
                Flow flow = this.$flow;
                // label is advanced before the call to first, which may suspend, so the resume
                // path reads the response from obj.
                this.label = 1;
                obj = FlowKt.first(flow, this);
                if (obj == coroutine_suspended) {
                    return coroutine_suspended;
                }
            }
            ApiResponse apiResponse = (ApiResponse) obj;
            Iterable<RecallMessage> iterable = (Iterable) ((AnchorRecallBellList) apiResponse.body).getList();
            // collectionSizeOrDefault presizes the list to the source's size when the source is a
            // Collection, and to 10 otherwise.
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (RecallMessage recallMessage : iterable) {
                // Entries map one to one, in order: target_uid is turned into a String with
                // String.valueOf (a numeric uid 42 gives "42"), followed by expire_seconds and
                // msg_id. An empty body list yields an empty list in the Success.
                arrayList.add(new TimedToken(String.valueOf(recallMessage.getTarget_uid()), recallMessage.getExpire_seconds(), recallMessage.getMsg_id()));
            }
            Success success = new Success(arrayList, apiResponse.sequenceId, apiResponse.headers);
            return success;
        } catch (Exception e) {
            String marker = AppHelper.removeMarkers("zyl(-su)spe*nd");
            return LogUtil.logError("err(or=", new StringBuilder(), e, marker, e);
        }
    }
}
