/*
 * Coroutine body that applies a transform to one user's UserBasicInfo and saves the result. It
 * takes the entry from UserInfoCache2's memory cache or, on a miss, fetches it with
 * FetchUserBasicInfo on UserInfoCache2.fetchContext. It then stores the transformed value in
 * UserInfoCache2.cache and passes it as a one-item list to UserInfoCache2.INSTANCE.refreshUsers. A
 * null uid or a null lookup result skips the update.
 */
package app.user;

import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo;

import kotlinx.coroutines.CoroutineScope;

import java.util.Collections;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

public final class UserInfoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1<UserBasicInfo, UserBasicInfo> transform;
    public final String uid;
    /**
     * Step: 0 at start, 1 after the lookup resumes and 2 after refreshUsers resumes.
     */
    public int lambaField;

    public UserInfoUpdater(String uid, Function1<? super UserBasicInfo, UserBasicInfo> transform, Continuation<? super UserInfoUpdater> continuation2) {
        super(2, (Continuation) continuation2);
        this.uid = uid;
        this.transform = (Function1<UserBasicInfo, UserBasicInfo>) transform;
    }

    @Override
    public final Continuation<Unit> create(final Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new UserInfoUpdater(uid, transform, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(final Object object, final Object object2) {
        return ((UserInfoUpdater) (Object) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // 使用协程状态机，根据 uid 获取用户信息，然后transform应用更新
        switch (lambaField) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                // Set to 1 before the lookup, even on a cache hit, so that a suspended fetch
                // resumes in case 1.
                lambaField = 1;
                // 先查内存缓存，没有再切到 fetchContext 拉取
                if (uid == null) {
                    obj = null;
                } else {
                    final UserBasicInfo cached = UserInfoCache2.getCachedUserInfo(uid);
                    if (cached == null) {
                        final FetchUserBasicInfo fetchTask = new FetchUserBasicInfo(uid, null);
                        // withContext returns the suspend marker when it suspends; otherwise the
                        // fetched value falls through to the update.
                        obj = BuildersKt.withContext(UserInfoCache2.fetchContext, fetchTask, this);
                    } else {
                        obj = cached;
                    }
                }
                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                break;
            }

            case 2: {
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            }

            default: {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }

        final UserBasicInfo liveUserInfo = (UserBasicInfo) obj;
        if (liveUserInfo != null) {
            // 对象非空，更新相应信息
            final UserBasicInfo user = (UserBasicInfo) transform.invoke(liveUserInfo);

            // 更新内存缓存
            UserInfoCache2.cache.put(liveUserInfo.getUid(), user);

            final UserInfoCache2 instance2 = UserInfoCache2.INSTANCE;
            final List<UserBasicInfo> singletonList = Collections.singletonList(user);
            // Step 2 lets a resumed refreshUsers return Unit without transforming again.
            lambaField = 2;
            if (instance2.refreshUsers(singletonList, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        return Unit.INSTANCE;
    }
}
