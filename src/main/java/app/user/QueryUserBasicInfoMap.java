/*
 * Runs as a three-state coroutine. Label 0 sends the joined uids and the query to
 * getBatchUserInfo, label 1 resumes with the response, and label 2 resumes after
 * UserInfoCache2.refreshUsers. infoMap lives in L$0 across both suspensions. Errors from the
 * request, from the label 1 resume value or from the response cast become a Result.Failure, so the
 * caller gets the map as it stands rather than an exception. An empty uid list returns an empty
 * map without any request.
 */
package app.user;

import app.api3.UserApi;
import app.net4.BaseResponse;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Requests basic info for uids from the batch API, then caches each entry and adds it to the
 * returned map. UserInfoCache2.refreshUsers then receives the list from the response.
 */
public final class QueryUserBasicInfoMap extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    private Object L$0;
    public Object responseResult;
    public List infos;
    public final List<String> uids;
    /**
     * Passed unchanged as the second argument of getBatchUserInfo.
     */
    public final String query;

    public QueryUserBasicInfoMap(String str, List list, Continuation continuation) {
        super(2, continuation);
        this.uids = list;
        this.query = str;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        List<String> list = uids;
        QueryUserBasicInfoMap queryUserBasicInfoMap = new QueryUserBasicInfoMap(query, list, continuation);
        queryUserBasicInfoMap.L$0 = scope;
        return (Continuation<Unit>) (Continuation) queryUserBasicInfoMap;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QueryUserBasicInfoMap) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Map infoMap;
        Object outcome;
        request: {
            Throwable error;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                        }
                        infoMap = (Map) L$0;
                        ResultKt.throwOnFailure(result);
                        // Resumed after refreshUsers: the map was already filled before
                        // suspending, so it is returned as is, while a failed refresh is rethrown.
                        return infoMap;
                    }
                    infoMap = (Map) L$0;
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    infoMap = new LinkedHashMap<>();
                    List<String> list = uids;
                    if (list.isEmpty()) {
                        return infoMap;
                    }
                    String queryValue = query;
                    try {
                        UserApi api = (UserApi) UserInfoCache2.userApi.getValue();
                        // joinToString with limit -1 applies no truncation, so every uid appears,
                        // separated by the string returned from AppHelper.removeMarkers.
                        String joinedUids = CollectionsKt.joinToString((Iterable) list, AppHelper.removeMarkers(","), "", "", -1, "...", null);
                        // infoMap goes into L$0 before the call because the label 1 branch reads
                        // it back from there.
                        L$0 = infoMap;
                        this.label = 1;
                        result = api.getBatchUserInfo(joinedUids, queryValue, this);
                        if (result == suspended) {
                            return suspended;
                        }
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    // A result that is not a BaseResponse throws here and is recorded as a
                    // Result.Failure, like any request error.
                    outcome = (BaseResponse) result;
                    break request;
                } catch (Throwable e) {
                    error = e;
                }
            }
            // Every failure path reaches this point. The Failure makes the block below skip
            // filling, so the map is returned empty.
            outcome = new Result.Failure(error);
        }
        if (!(outcome instanceof Result.Failure)) {
            BaseResponse response = (BaseResponse) outcome;
            // A response that is unsuccessful or carries no data leaves the map empty, and
            // refreshUsers is not called.
            if (response.isSuccess() && response.getData() != null) {
                List data = (List) response.getData();
                if (data != null) {
                    Iterable iterable = (Iterable) data;
                    for (UserBasicInfo info : (Iterable<UserBasicInfo>) iterable) {
                        // Each entry is keyed by its own uid in both the shared cache and the
                        // returned map, so a uid repeated in the response keeps its last entry.
                        UserInfoCache2.cache.put(info.getUid(), info);
                        infoMap.put(info.getUid(), info);
                    }
                    List list = (List) iterable;
                    UserInfoCache2 instance = UserInfoCache2.INSTANCE;
                    L$0 = infoMap;
                    responseResult = outcome;
                    this.infos = list;
                    // refreshUsers runs only after the map is complete, so the same map is
                    // returned whether or not it suspends.
                    this.label = 2;
                    if (instance.refreshUsers(list, this) == suspended) {
                        return suspended;
                    }
                }
            }
        }
        return infoMap;
    }
}
