/*
 * In-memory cache of UserInfo keyed by user ID and backed by a UserInfoSync data source.
 * getUserInfo returns a cached entry directly. On a miss it calls fetchByUid, and when the fetch
 * returns null or throws an Exception, it falls back to a UserInfo that holds only the uid. Either
 * way, the entry is stored before it is returned. The constructor fixes a set of placeholder IDs
 * and launches PlaceholderFilterJob on the given scope to preload them. getUserInfo is a suspend
 * state machine whose state lives in UserInfoLookupState.
 */
package app.user;

import app.storage2.UserInfoSync;

import app.audio2.Logger;

import app.logformat.LogFormatter;

import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.io.Serializable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.ContextScope;

/**
 * 用户信息内存缓存。
 *
 * <p>查询时先查 {@link #cache}；未命中则通过 {@link #dataSource} 拉取。
 * 拉取失败或结果为空时，写入仅含 uid 的 UserInfo。结果总是写回缓存。
 *
 * <p>{@link #placeholderPhones} 保存一组固定的占位 ID。
 */
public final class UserInfoCache {
    public final UserInfoSync dataSource;
    public final CoroutineScope scope;
    /**
     * Supplied by the caller; as a ConcurrentHashMap it allows get and put from several coroutines
     * without extra locking.
     */
    public final ConcurrentHashMap<String, UserInfo> cache;
    public final Set<String> placeholderPhones;

    public UserInfoCache(UserInfoSync dataSource, CoroutineScope callScopeKey, ConcurrentHashMap concurrentHashMap) {
        this.dataSource = dataSource;
        this.scope = callScopeKey;
        this.cache = concurrentHashMap;
        this.placeholderPhones = ArraysKt.toSet(new String[]{AppHelper.removeMarkers("999(999)99"), AppHelper.removeMarkers("999(999)98"),
                AppHelper.removeMarkers("999(999)97"), AppHelper.removeMarkers("999(999)96")});
        // Launched last, after cache and placeholderPhones are assigned, because the job reads
        // both; it runs in the scope's own context.
        BuildersKt.launch(callScopeKey, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaceholderFilterJob(this, null));
    }

    public final Serializable getUserInfo(String userId, Continuation continuation) {
        UserInfoLookupState state;
        resolved: {
            // The continuation is reused only when it is this method's state object and carries
            // the resume flag set by UserInfoLookupState.invokeSuspend; otherwise this is a fresh
            // call that wraps the caller's continuation.
            if (continuation instanceof UserInfoLookupState) {
                state = (UserInfoLookupState) continuation;
                int label = state.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    // Clearing the top bit restores the plain label, for example 0x80000001
                    // becomes 1.
                    state.label = label - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            state = new UserInfoLookupState(this, continuation);
        }
        Object result = state.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = state.label;
        UserInfoCache owner;
        UserInfo userInfo;
        loaded: {
            String pendingUserId;
            Exception error;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Resumed after fetchByUid: userId arrives as null from UserInfoLookupState,
                    // so the saved ID is restored below.
                    userInfo = state.userInfo;
                    pendingUserId = state.userId;
                    owner = state.cache;
                    try {
                        ResultKt.throwOnFailure(result);
                        userId = pendingUserId;
                    } catch (Exception exception) {
                        error = exception;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    // Any cached entry returns here without touching the data source, including
                    // fallback entries stored after a failure, so a failed fetch is not retried.
                    userInfo = cache.get(userId);
                    if (userInfo != null) {
                        return userInfo;
                    }
                    try {
                        UserInfoSync dataSource = this.dataSource;
                        state.cache = this;
                        state.userId = userId;
                        state.userInfo = userInfo;
                        state.label = 1;
                        result = dataSource.fetchByUid(userId, state);
                        if (result == suspended) {
                            return suspended;
                        }
                        owner = this;
                    } catch (Exception exception) {
                        pendingUserId = userId;
                        error = exception;
                        owner = this;
                        break failed;
                    }
                }
                try {
                    // A result of another type throws ClassCastException, which is logged and
                    // handled like a fetch error.
                    userInfo = (UserInfo) result;
                    break loaded;
                } catch (Exception exception) {
                    pendingUserId = userId;
                    error = exception;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Off(ici)alU*ser+Man,age-r");
            LogFormatter.logError("fix(Off)ici*alC+ach,e g-etU.ser/ er0ror1: ", new StringBuilder(), error, logger, tag);
            // The error path restores the ID so that the fallback entry below is stored under the
            // right key.
            userId = pendingUserId;
        }
        // Covers both a null fetch result and a caught exception; for example, a failing fetch for
        // ID "42" stores a UserInfo whose only set field is uid "42".
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setUid(userId);
        }
        // owner is this on a fresh call and the instance saved in state.cache on resume.
        owner.cache.put(userId, userInfo);
        return userInfo;
    }
}
