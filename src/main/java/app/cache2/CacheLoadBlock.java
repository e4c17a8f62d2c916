/*
 * Runs one key's loader as the body of the async job that AsyncCache starts. Whether the loader
 * returns or throws, it then locks the cache's mutex, removes the key from pending and unlocks,
 * and only after that returns the value or rethrows the failure. state records where to resume: 0
 * at start, 1 after the loader suspended, 2 after the lock on success, 3 after the lock on
 * failure. The fields keep the key, cache, mutex and outcome across the lock suspension.
 */
package app.cache2;

import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.sync.Mutex;

// 执行加载，结束后从待处理任务中移除对应的 key
public final class CacheLoadBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 block;
    public final AsyncCache cache;
    public final Object key;
    /**
     * other and lock keep the cache and the mutex in swapped roles: in state 2 lock holds the
     * mutex, in state 3 other does.
     */
    public Object other;
    public Object savedKey;
    public int state;
    // 失败时保存异常，成功时保存结果
    public Object error;
    public Object lock;

    public CacheLoadBlock(Function1 block, AsyncCache cache, Object key, Continuation continuation) {
        super(2, continuation);
        this.block = block;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each call makes a new instance, so every run has its own state and saved fields.
        return (Continuation<Unit>) (Continuation) new CacheLoadBlock(block, cache, key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The body starts with Unit as its initial resume value.
        return ((CacheLoadBlock) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Object cacheKey = this.key;
        AsyncCache asyncCache = this.cache;
        Throwable error = null;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            try {
                // 执行加载函数
                Function1 loader = this.block;
                // state is set to 1 before invoking the loader so that, if it suspends, the resume
                // lands in the branch that only checks for failure.
                this.state = 1;
                result = loader.invoke(this);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Throwable e) {
                // Loader exceptions are caught instead of propagating, so the key is still removed
                // from pending before the exception is rethrown.
                error = e;
            }
        } else if (i == 1) {
            // 加载函数挂起后恢复
            try {
                // A failed resume after the loader suspended is captured the same way as a direct
                // throw.
                ResultKt.throwOnFailure(result);
            } catch (Throwable e) {
                error = e;
            }
        } else if (i == 2) {
            // 加载成功，重新获得锁后恢复
            cacheKey = this.savedKey;
            asyncCache = (AsyncCache) this.other;
            Mutex mutex = (Mutex) this.lock;
            Object value = this.error;
            ResultKt.throwOnFailure(result);
            try {
                asyncCache.pending.remove(cacheKey);
            } finally {
                mutex.unlock(null);
            }
            return value;
        } else if (i == 3) {
            // 加载失败，重新获得锁后恢复
            cacheKey = this.savedKey;
            Mutex mutex = (Mutex) this.other;
            asyncCache = (AsyncCache) this.lock;
            Throwable failure = (Throwable) this.error;
            ResultKt.throwOnFailure(result);
            try {
                asyncCache.pending.remove(cacheKey);
            } finally {
                mutex.unlock(null);
            }
            throw rethrow(failure);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Both outcomes remove the key under the cache's own mutex, the same lock loadCached holds
        // while it reads and inserts.
        Mutex mutex = asyncCache.mutex;
        if (error == null) {
            this.error = result;
            this.lock = mutex;
            this.other = asyncCache;
            this.savedKey = cacheKey;
            this.state = 2;
            // If locking suspends, a resume goes to state 2 with the value held in error.
            if (mutex.lock(null, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            try {
                asyncCache.pending.remove(cacheKey);
            } finally {
                mutex.unlock(null);
            }
            // The map no longer holds the key, but callers that already hold the Deferred still
            // get this value.
            return result;
        }
        this.error = error;
        this.lock = asyncCache;
        this.other = mutex;
        this.savedKey = cacheKey;
        this.state = 3;
        if (mutex.lock(null, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        try {
            asyncCache.pending.remove(cacheKey);
        } finally {
            mutex.unlock(null);
        }
        // Failure path: the key is removed, so the next loadCached for it starts a new load
        // instead of reusing the failed one.
        throw rethrow(error);
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged without a checked
        // declaration; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
