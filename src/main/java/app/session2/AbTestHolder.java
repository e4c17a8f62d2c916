/*
 * Answers whether one A/B test key (testKey) falls in the test group, caching the group per key in
 * a shared map. loadCachedGroup takes the mutex, uses the cached group if present and otherwise
 * calls fetchGroup, and it releases the mutex on each return and exception path. fetchGroup asks
 * RpcService for that single key, stores a returned group, and falls back to cacheEnabled when the
 * call fails or throws. Both are hand-written suspend state machines: label records the resume
 * point, and its top bit marks a continuation re-entering its own method.
 */
package app.session2;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;

import app.audio2.AppLogger;

import app.logs.LogAppender;

import rpc.client.RpcService;

import app.feature2.GroupKeys;
import app.feature2.AbTestGroup;
import app.feature2.AbTestGroupResult;

import app.text.StringDecoder;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AbTestHolder {
    public final RpcService fetcher;
    /**
     * Supplied by the caller. This class only adds entries and never removes them, so once a key
     * has a group the server is not asked again.
     */
    public final ConcurrentHashMap<String, AbTestGroup> cachedGroups;
    public final String testKey;
    /**
     * Returned as the answer when fetchGroup gets a Failure or catches an exception; this class
     * reads it nowhere else.
     */
    public final boolean cacheEnabled;
    /**
     * Created unlocked. Holding it across the lookup makes concurrent callers for a missing key
     * wait for one fetch, after which they find the cached group instead of calling the server
     * again.
     */
    public final Mutex mutex = MutexKt.Mutex(false);

    public AbTestHolder(RpcService fetcher, ConcurrentHashMap<String, AbTestGroup> cachedGroups, String testKey, boolean cacheEnabled) {
        super();
        this.fetcher = fetcher;
        this.cachedGroups = cachedGroups;
        this.testKey = testKey;
        this.cacheEnabled = cacheEnabled;
    }

    // Under the lock, answers from the cached group or fetches it from the server.
    public Object loadCachedGroup(Continuation<? super Boolean> continuation) {
        // Keeps the holder and mutex across suspension; result holds the value delivered on
        // resume.
        class LoadCachedGroupContinuation extends ContinuationImpl {
            Object holder;
            Mutex mutex;
            Object result;
            int label;

            LoadCachedGroupContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // The sign bit tells the re-entered call that this continuation is its own resume
                // rather than a caller's continuation.
                this.label |= Integer.MIN_VALUE;
                return loadCachedGroup(this);
            }
        }

        LoadCachedGroupContinuation cont;
        // A continuation of this class with the bit set is reused after the bit is cleared;
        // anything else is wrapped in a new one at label 0. For example, label 1 becomes 1 |
        // MIN_VALUE on resume, and subtracting MIN_VALUE gives 1 back.
        if ((Object) continuation instanceof LoadCachedGroupContinuation
                && (((LoadCachedGroupContinuation) (Object) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (LoadCachedGroupContinuation) (Object) continuation;
            cont.label = cont.label - Integer.MIN_VALUE;
        } else {
            cont = new LoadCachedGroupContinuation(continuation);
        }

        Object result = cont.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AbTestHolder holder;
        Mutex lock;
        switch (cont.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                cont.holder = this;
                lock = mutex;
                cont.mutex = lock;
                cont.label = 1;
                // If lock suspends, the next entry runs case 1 with the mutex held. Otherwise
                // execution falls through with the lock already taken.
                if (lock.lock(null, cont) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                holder = this;
                break;
            }
            case 1: {
                lock = cont.mutex;
                holder = (AbTestHolder) cont.holder;
                ResultKt.throwOnFailure(result);
                break;
            }
            case 2: {
                // In state 2 the holder slot carries the Mutex, stored before fetchGroup was
                // called, so the lock can still be released after the fetch resumes.
                Mutex locked = (Mutex) cont.holder;
                boolean value;
                try {
                    ResultKt.throwOnFailure(result);
                    value = (Boolean) result;
                } catch (Throwable e) {
                    // Unlocking before rethrowing stops a failed fetch from leaving the mutex held
                    // for later callers.
                    locked.unlock(null);
                    throw e;
                }
                locked.unlock(null);
                return value;
            }
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        boolean isTest;
        try {
            AbTestGroup group = holder.cachedGroups.get(holder.testKey);
            if (group != null) {
                // Only AB_TEST_GROUP_TEST gives true; any other cached group gives false.
                isTest = group == AbTestGroup.AB_TEST_GROUP_TEST;
            } else {
                // Label 2 is set before fetchGroup runs, so a suspended fetch resumes in case 2,
                // which unlocks and returns the fetched answer.
                cont.holder = lock;
                cont.mutex = null;
                cont.label = 2;
                result = holder.fetchGroup(cont);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
                isTest = (Boolean) result;
            }
        } catch (Throwable e) {
            // Any exception from the cache read, or from a fetchGroup that did not suspend,
            // releases the lock before it propagates.
            lock.unlock(null);
            throw e;
        }
        lock.unlock(null);
        return isTest;
    }

    /**
     * Requests the group for testKey alone and answers true only for AB_TEST_GROUP_TEST. A Failure
     * or any caught Exception returns cacheEnabled instead of throwing, and a response without the
     * key returns false and leaves the cache untouched.
     */
    public final Object fetchGroup(Continuation<? super Boolean> continuation) {
        class FetchGroupContinuation extends ContinuationImpl {
            Object result;
            AbTestHolder holder;
            int label;

            FetchGroupContinuation(Continuation completion) {
                super(completion);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                this.label |= Integer.MIN_VALUE;
                return fetchGroup(this);
            }
        }

        FetchGroupContinuation cont;
        if ((Object) continuation instanceof FetchGroupContinuation
                && (((FetchGroupContinuation) (Object) continuation).label & Integer.MIN_VALUE) != 0) {
            cont = (FetchGroupContinuation) (Object) continuation;
            cont.label = cont.label - Integer.MIN_VALUE;
        } else {
            cont = new FetchGroupContinuation(continuation);
        }

        Object result = cont.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Read once here and checked again after the switch to choose between starting the call
        // and taking the resumed result.
        int label = cont.label;
        AbTestHolder holder;
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                holder = this;
                break;
            }
            case 1: {
                holder = cont.holder;
                break;
            }
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            if (label == 0) {
                List<String> keys = Collections.singletonList(this.testKey);
                GroupKeys request = new GroupKeys(keys, okio.ByteString.EMPTY);
                cont.holder = this;
                cont.label = 1;
                // If fetchSummary suspends, the resume re-enters at label 1 and throwOnFailure
                // runs inside this try, so a failed resume is caught below as well.
                result = this.fetcher.fetchSummary(request, cont);
                if (result == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } else {
                ResultKt.throwOnFailure(result);
            }

            Result2 result2 = (Result2) result;
            if (result2 instanceof Failure) {
                AppLogger.ErrorLogger.e(StringDecoder.removeMarkers("AbT(est)Hol*der"),
                        StringDecoder.removeMarkers("get( ab) fa*ilu+re ,for- ke.y: ") + holder.testKey);
                // Nothing is cached on failure, so the next call fetches again.
                return holder.cacheEnabled;
            }
            if (!(result2 instanceof Success)) {
                // Any Result2 that is neither Failure nor Success throws here. The catch below
                // handles it, so it also yields cacheEnabled.
                throw new NoWhenBranchMatchedException();
            }
            // getResult() is looked up by test key; a response lacking testKey gives null here.
            AbTestGroup group = (AbTestGroup) ((AbTestGroupResult) ((Success) result2).value).getResult().get(holder.testKey);

            String key = holder.testKey;
            if (group != null) {
                holder.cachedGroups.put(key, group);
            }
            AppLogger.ErrorLogger.d(StringDecoder.removeMarkers("AbT(est)Hol*der"),
                    StringDecoder.removeMarkers("get( ab) su*cce+ss ,for- ke.y: ") + key
                            + StringDecoder.removeMarkers(", r(esu)lt:* ") + group);
            // For example, a null group returns false and is not cached, while AB_TEST_GROUP_TEST
            // is cached and returns true.
            return group == AbTestGroup.AB_TEST_GROUP_TEST;
        } catch (Exception e) {
            AppLogger logger = AppLogger.ErrorLogger;
            String tag = StringDecoder.removeMarkers("AbT(est)Hol*der");
            LogAppender.appendAndLog(new StringBuilder().append(StringDecoder.removeMarkers("get( ab) ex*cep+tio,n f-or .key/: ")), holder.testKey, logger, tag);
            return holder.cacheEnabled;
        }
    }
}
