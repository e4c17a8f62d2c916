/*
 * Runs as a coroutine body that loads one ApiCacheEntity by key from the user-info DAO, suspending
 * while the DAO works, and then decodes its dataJson with JsonUtils.fromJsonArray into the element
 * type. The key and type are fixed at construction. create copies them into a new instance bound
 * to a scope, and invoke starts that copy with Unit.
 */
package app.user;

import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.database.DatingDataBase;
import com.alnera.video.vibe.lib_commons.model.ApiCacheEntity;

import app.device5.JsonUtils;
import app.storage2.ApiCacheDao;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reads the cached JSON for $cacheKey and parses it as a list of $type. A missing entry, empty
 * text or a parse error all return EmptyList.INSTANCE.
 */
public final class CachedEntityReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $cacheKey;
    public final Class<Object> $type;
    /**
     * Holds the CoroutineScope passed to create; it is saved again before the suspension but is
     * never used for anything else.
     */
    private Object label;
    /**
     * Resume step: 0 before the DAO call and 1 after it resumes; any other value throws
     * IllegalStateException.
     */
    public int lambaField;

    public CachedEntityReader(final String $cacheKey, final Class<Object> $type, final Continuation<? super CachedEntityReader> continuation2) {
        super(2, (Continuation) continuation2);
        this.$cacheKey = $cacheKey;
        this.$type = $type;
    }

    @Override
    public final Continuation<Unit> create(final Object label, final Continuation<?> continuation2) {
        final CachedEntityReader reader = new CachedEntityReader(this.$cacheKey, this.$type, (Continuation) continuation2);
        reader.label = label;
        return (Continuation<Unit>) (Continuation) reader;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((CachedEntityReader) (Object) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (lambaField) {
            default: {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            case 0: {
                ResultKt.throwOnFailure(o);
                final CoroutineScope scope = (CoroutineScope) label;
                final ApiCacheDao dao = DatingDataBase.DatabaseHolder.getInstance().getUserInfoDao();
                label = scope;
                // Set to 1 before the call so that a suspended lookup resumes in case 1.
                lambaField = 1;
                // If getApiCache finishes without suspending, its entity is used at once after the
                // break.
                if ((o = dao.getApiCache($cacheKey, this)) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1: {
                final CoroutineScope scope = (CoroutineScope) label;
                // A failed DAO result is rethrown here, so a storage error propagates instead of
                // becoming an empty list.
                ResultKt.throwOnFailure(o);
                break;
            }
        }

        final ApiCacheEntity entity = (ApiCacheEntity) o;
        String str;
        if (entity != null) {
            str = entity.getDataJson();
        }
        else {
            str = null;
        }
        if (str == null) {
            str = StringDecoder.removeMarkers("");
        }
        if (str.length() == 0) {
            return EmptyList.INSTANCE;
        }
        final Class<Object> type = this.$type;
        // Any Throwable thrown while parsing ends as EmptyList; the Failure wrapper only serves as
        // the marker checked below.
        try {
            o = JsonUtils.fromJsonArray(type, str);
        }
        catch (Throwable e) {
            o = new Result.Failure(e);
        }
        final EmptyList emptyList = EmptyList.INSTANCE;
        if (o instanceof Result.Failure) {
            o = emptyList;
        }
        return o;
    }
}
