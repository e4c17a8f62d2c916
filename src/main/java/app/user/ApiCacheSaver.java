/*
 * Serializes at most the first ten entries of a list to JSON and saves them, with the current time
 * in milliseconds, as an ApiCacheEntity under the given key through the user-info DAO. It is a
 * suspending call: it returns the suspend marker while the DAO works, otherwise Unit.
 */
package app.user;

import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import app.device5.JsonUtils;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ApiCacheSaver {

    public static Object saveApiCache(final String str, final List<?> obj, final Continuation continuation) {
        // An empty list writes nothing and returns at once, so any earlier entry for the key stays
        // as it was.
        if (obj.isEmpty()) {
            return Unit.INSTANCE;
        }
        // Only up to ten items are kept; for example, a 25-item list stores items 0 to 9.
        final String comdeUObj = JsonUtils.toJson(CollectionsKt.take((Iterable) obj, 10));
        final ApiCacheEntity obj3 = new ApiCacheEntity(str, comdeUObj, System.currentTimeMillis());
        final Object saveApiCache = DatingDataBase.DatabaseHolder.getInstance().getUserInfoDao().saveApiCache(obj3, continuation);
        if (saveApiCache == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return saveApiCache;
        }
        return Unit.INSTANCE;
    }
}
