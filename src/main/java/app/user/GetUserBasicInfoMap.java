/*
 * Builds a uid-to-UserBasicInfo map for a list of uids, answering from UserInfoCache2.cache first
 * and calling UserInfoCache2.saveUsers only when some uid is absent. Label 0 splits the uids into
 * cached hits and a missing set and returns at once if nothing is missing. Otherwise it saves
 * infoMap and missingFlag in fields, sets label 1 and calls saveUsers. On resume the stored map
 * and flag are restored, and the loaded users are converted, cached and merged. The result is a
 * Pair of the map and a Boolean.
 */
package app.user;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Pair;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GetUserBasicInfoMap extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Holds the partly filled map across the suspension in saveUsers, so the label 1 branch keeps
     * adding to the same map.
     */
    public LinkedHashMap infoMap;
    /**
     * Set to 1 when at least one uid was missing from the cache and 0 otherwise; it is restored on
     * resume to build the Boolean.
     */
    public int missingFlag;
    public final List<String> uids;

    public GetUserBasicInfoMap(List<String> list, Continuation<? super GetUserBasicInfoMap> continuation) {
        super(2, (Continuation) continuation);
        uids = list;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetUserBasicInfoMap(uids, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetUserBasicInfoMap) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        boolean requested = true;
        int missingFlag;
        LinkedHashMap infoMap;
        lookup: {
            Object users;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                missingFlag = this.missingFlag;
                infoMap = this.infoMap;
                ResultKt.throwOnFailure(result);
                users = ResultBox.unbox(result);
            } else {
                ResultKt.throwOnFailure(result);
                infoMap = new LinkedHashMap<>();
                // The LinkedHashSet drops repeated uids; only whether it is empty is used below.
                LinkedHashSet missing = new LinkedHashSet<>();
                List<String> list = uids;
                for (String uid : list) {
                    UserBasicInfo info = (UserBasicInfo) UserInfoCache2.cache.get(uid);
                    if (info != null) {
                        // The map keeps insertion order. For uids [a, b, c] with a and c cached,
                        // the map holds a then c, and b is appended after the load.
                        infoMap.put(uid, info);
                        continue;
                    }
                    missing.add(uid);
                }
                // For uids [a, b] with only a cached, missing is {b} and missingFlag becomes 1.
                // With both cached it is 0, and the method returns without touching label.
                missingFlag = !missing.isEmpty() ? 1 : 0;
                // Everything was cached, no lookup needed
                if (missingFlag == 0) {
                    break lookup;
                }
                UserInfoCache2 instance = UserInfoCache2.INSTANCE;
                this.infoMap = infoMap;
                this.missingFlag = missingFlag;
                // The fields are written before the call, so a suspended saveUsers resumes in the
                // label 1 branch with the same map and flag.
                this.label = 1;
                users = instance.saveUsers(list, this);
                if (users == suspended) {
                    return suspended;
                }
            }
            // A Result.Failure result leaves only the cached entries. Users that do load are also
            // added to the cache.
            List list = (List) (users instanceof Result.Failure ? null : users);
            if (list != null) {
                for (UserInfo info : (List<UserInfo>) list) {
                    UserBasicInfo basicInfo = UserBasicInfo.Companion.fromEntry(info);
                    // Both the shared cache and the returned map are keyed by the uid inside each
                    // loaded entry.
                    UserInfoCache2.cache.put(info.getUid(), basicInfo);
                    infoMap.put(info.getUid(), basicInfo);
                }
            }
        }
        // Second component tells whether a lookup for missing users was made
        Boolean lookedUp = missingFlag == 0 ? false : requested;
        return new Pair<>(infoMap, lookedUp);
    }
}
