/*
 * Deduplicates concurrent suspend loads by key. loadCached takes the mutex, reuses the Deferred
 * already stored in pending for that key or starts a new one with async on the scope, releases the
 * mutex, then awaits it. CacheLoadBlock runs the loader and removes the key under the same mutex
 * when the load ends, so pending holds only in-flight loads and a later call for the same key
 * starts afresh. StartContinuation carries loadCached's locals across its two suspension points,
 * the lock and the await.
 */
package app.cache2;

import app.session2.AppUtils;
import app.text.AppHelper;

import kotlin.ResultKt;

import kotlinx.coroutines.sync.Mutex;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import java.util.LinkedHashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.sync.MutexKt;

// 异步缓存
public final class AsyncCache<K, T> {
    // 协程调度器
    public final CoroutineDispatcher dispatcher;
    // 互斥锁
    public final Mutex mutex;
    // LinkedHashMap<K, Deferred<T>>
    // 待处理任务
    public final LinkedHashMap pending;
    // 启动任务所用的 CoroutineScope
    public final CoroutineScope scope;

    /**
     * The dispatcher is always the IO scheduler, whatever the scope's own dispatcher is, and the
     * mutex starts unlocked.
     */
    public AsyncCache(CoroutineScope scope) {
        DefaultIoScheduler dispatcher = DefaultIoScheduler.INSTANCE;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.mutex = MutexKt.Mutex(false);
        this.pending = new LinkedHashMap();
    }

    // 加载缓存
    public final Object loadCached(Function1<? super Continuation<? super T>, ? extends Object> loader, String key, Continuation continuation) {
        // Example: two calls with key "a" while its load is running; the first stores a Deferred,
        // the second finds it and awaits the same one, so the loader runs once and both get its
        // value or its exception.
        Object cacheKey = key;
        Function1 block = loader;
        StartContinuation startContinuation;

        // The caller's continuation is reused only when it is a StartContinuation flagged by
        // invokeSuspend; any other continuation, or an unflagged one, gets a fresh frame wrapping
        // it.
        if (continuation instanceof StartContinuation) {
            startContinuation = (StartContinuation) continuation;
            int i = startContinuation.label;
            // 最高位表示由 invokeSuspend 恢复调用
            if ((i & Integer.MIN_VALUE) != 0) {
                startContinuation.label = i - Integer.MIN_VALUE;
            } else {
                startContinuation = new StartContinuation((AsyncCache<Object, Object>) this, continuation);
            }
        } else {
            startContinuation = new StartContinuation((AsyncCache<Object, Object>) this, continuation);
        }

        Object result = startContinuation.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // 当前处理状态 默认是 0
        int label = startContinuation.label;
        AsyncCache asyncCache;
        Mutex mutex;
        // Label 0 is first entry, 1 is a resume after the lock was acquired, and 2 is a resume
        // after the await completed.
        if (label != 0) {
            if (label != 1) {
                // 不允许label是其他值
                if (label != 2) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                ResultKt.throwOnFailure(result);
                // At label 2 the resumed result is the awaited value, so it is returned as is once
                // a failure has been rethrown.
                return result;
            }
            // 取回挂起前保存的状态
            mutex = startContinuation.dispatcher;
            ResultKt.throwOnFailure(result);
            block = startContinuation.block;
            cacheKey = startContinuation.key;
            asyncCache = startContinuation.cache;
        } else {
            // 第一次进来
            ResultKt.throwOnFailure(result);
            startContinuation.cache = this;
            startContinuation.key = key;
            startContinuation.block = loader;
            asyncCache = this;
            mutex = asyncCache.mutex;
            startContinuation.dispatcher = mutex;
            // 加锁，可能挂起
            startContinuation.label = 1;
            Object invoked = mutex.lock(null, startContinuation);
            if (invoked == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Deferred deferred;
        try {
            // The lookup and the insert both happen while holding the mutex, so two callers cannot
            // both miss and start two loads for one key.
            LinkedHashMap linkedHashMap = asyncCache.pending;
            Object existing = linkedHashMap.get(cacheKey);
            if (existing == null) {
                CoroutineScope scope = asyncCache.scope;
                // 得到调度器
                CoroutineDispatcher coroutineDispatcher = asyncCache.dispatcher;
                CompletableJob scopeFromDispatcher = AppUtils.newEmptyHolder();
                // 得到协程上下文
                CoroutineContext coroutineContext = CoroutineContext.DefaultImpls.plus(coroutineDispatcher, scopeFromDispatcher);
                // 同一个 key 只启动一次加载任务
                existing = BuildersKt.async(scope, coroutineContext, CoroutineStart.DEFAULT, new CacheLoadBlock(block, asyncCache, cacheKey, null));
                linkedHashMap.put(cacheKey, existing);
            }
            deferred = (Deferred) existing;
        } finally {
            // Unlocking in finally keeps the mutex from staying held if starting the async job
            // throws.
            mutex.unlock(null);
        }
        // 清空保存的状态
        startContinuation.cache = null;
        startContinuation.key = null;
        startContinuation.block = null;
        startContinuation.dispatcher = null;
        startContinuation.label = 2;
        // If the load failed, await throws its exception here, for every caller sharing that
        // Deferred.
        result = deferred.await(startContinuation);
        if (result == coroutineSingletons) {
            return coroutineSingletons;
        }
        return result;
    }
}
