/*
 * Reads the first ApiResponse from a Flow and turns each QuestionGroup in its QuestionGroupRsp
 * body into a PairList with PrivateRoomMapperKt.toPairList. The resulting list is returned in
 * Success with the sequence id and headers. PrivateRoomApiImpl.fetchQuestionGroups runs it via
 * withContext. invokeSuspend suspends at most once, inside FlowKt.first, and uses label to resume.
 * Any Exception, including one thrown while mapping a group, goes to LogUtil.logError, and its
 * return value is the result.
 */
package app.di.service;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.chat.api.LogUtil;

import app.net3.ApiResponse;

import app.privateroom3.QuestionGroup;
import app.privateroom3.QuestionGroupRsp;

import app.result.Success;

import app.text.AppHelper;
import kotlin.collections.CollectionsKt;

public final class RoomListFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before reading the flow, 1 afterwards.
     */
    public int label;
    public final Flow flow;

    public RoomListFetchJob(Flow flow, Continuation continuation) {
        super(2, continuation);
        this.flow = flow;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomListFetchJob(flow, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomListFetchJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Exception error;
        failed: {
            if (state != 0) {
                if (state != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            } else {
                // Outside the try, so an initial failure result is thrown to the caller rather
                // than logged.
                ResultKt.throwOnFailure(result);
                try {
                    Flow flow = this.flow;
                    this.label = 1;
                    result = FlowKt.first(flow, this);
                    if (result == suspended) {
                        return suspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break failed;
                }
            }
            try {
                ApiResponse response = (ApiResponse) result;
                // A null body throws NullPointerException here, and the error is logged.
                Iterable<QuestionGroup> groups = (Iterable) ((QuestionGroupRsp) response.body).getQuestion_group_list();
                // Presized to the group count when the groups form a Collection, otherwise to 10;
                // for example, 3 groups give capacity 3.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(groups, 10));
                // Keeps the response order, one PairList per group; an empty group list yields an
                // empty list, not an error.
                for (QuestionGroup group : groups) {
                    list.add(PrivateRoomMapperKt.toPairList(group));
                }
                return new Success<>(list, response.sequenceId, response.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        String tag = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, tag, error);
    }
}
