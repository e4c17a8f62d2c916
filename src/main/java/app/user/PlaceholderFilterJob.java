/*
 * Coroutine launched by the UserInfoCache constructor to warm the cache for the placeholder IDs.
 * It first scans placeholderPhones for any ID missing from cache and ends at once if none is
 * missing. Otherwise it walks the whole set again and calls getUserInfo for each ID in turn,
 * suspending between calls. L$0 and L$1 keep the cache and the iterator across suspensions.
 */
package app.user;

import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import java.util.Collection;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 占位 ID 预加载协程。
 *
 * <p>若 {@link UserInfoCache#placeholderPhones} 中有尚未缓存的 ID，
 * 则依次对每个占位 ID 调用 {@link UserInfoCache#getUserInfo}。
 */
public final class PlaceholderFilterJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public UserInfoCache L$0;

    public Iterator L$1;

    public int label;

    public final UserInfoCache owner;

    public PlaceholderFilterJob(UserInfoCache userInfoCache, Continuation<? super PlaceholderFilterJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = userInfoCache;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new PlaceholderFilterJob(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PlaceholderFilterJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        Iterator iterator;
        UserInfoCache userInfoCache;
        if (label == 0) {
            ResultKt.throwOnFailure(object);
            userInfoCache = this.owner;
            Iterable<String> placeholders = (Iterable) userInfoCache.placeholderPhones;
            // An empty collection returns early, before any iterator is created.
            if (placeholders instanceof Collection && ((Collection) placeholders).isEmpty()) {
                return Unit.INSTANCE;
            }
            Iterator<String> pending = placeholders.iterator();
            String id;
            // 所有占位 ID 都已缓存时无需加载
            do {
                if (!pending.hasNext()) {
                    return Unit.INSTANCE;
                }
                id = pending.next();
            } while (userInfoCache.cache.containsKey(id));
            // A fresh iterator restarts from the first ID, so cached IDs are also passed to
            // getUserInfo, which returns them from the cache without a fetch.
            iterator = ((Iterable) userInfoCache.placeholderPhones).iterator();
        } else {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            iterator = this.L$1;
            userInfoCache = this.L$0;
            ResultKt.throwOnFailure(object);
        }
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            // The iterator and the cache are saved on every round, so a resumption continues with
            // the next ID.
            this.L$0 = userInfoCache;
            this.L$1 = iterator;
            this.label = 1;
            // When getUserInfo returns without suspending, the loop goes straight to the next ID.
            if (userInfoCache.getUserInfo(id, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
