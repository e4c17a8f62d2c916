/*
 * Process-wide holder for the call-rebate user-action configs and the stored per-tag read counts.
 * fetchConfig returns the cached configs when present. Otherwise it requests the call-rebate scene
 * through the session remote, caches a Success, logs a Failure (except cancellation) and returns
 * the cache. loadTagCounts parses the stored JSON tag-count map and falls back to a new empty
 * LinkedHashMap. recheckJob is shared with RebateSceneResolver, which cancels and replaces it.
 */
package app.chat2;

import okio.ByteString;

import com.alnera.video.vibe.internal.controller.DoubleTimeLocalStorage$getCurrentTagMap$1$typeToken$1;

import api.user.SceneList;
import api.user.UserActionConfigs;
import api.user.UserActionScene;

import app.audio2.Logger;
import app.device5.KeyValueStore;
import app.di.session.SessionStateHolder;
import app.di.session.UserRemote;
import app.json2.JsonUtil;
import app.offline.resource.LogUtil;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import Slx.UserConfigFileTask;
import app.text.StringDecoder;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.Job;

public final class RebateRepository {
    /**
     * Set only on a successful fetch and never cleared in this class. After one success, every
     * later call returns it without a request.
     */
    public static UserActionConfigs cachedConfig;
    public static final RebateRepository INSTANCE = new RebateRepository();
    /**
     * The pending DelayedRecheck job, if any. RebateSceneResolver cancels the old job before
     * storing a new one.
     */
    public static Job recheckJob;

    /**
     * Suspending lookup written as an explicit state machine over FetchConfigContinuation. It
     * returns the configs, null, or the suspension marker.
     */
    public static final Serializable fetchConfig(RebateRepository rebateRepository, Continuation continuation) {
        rebateRepository.getClass();
        FetchConfigContinuation fetchConfigContinuation;
        resolveContinuation:
        {
            // A continuation is reused only when its sign bit is set by its own invokeSuspend.
            // Clearing the bit leaves the state number, so MIN_VALUE|1 becomes 1. Any other
            // continuation gets wrapped in a new one.
            if (continuation instanceof FetchConfigContinuation) {
                fetchConfigContinuation = (FetchConfigContinuation) continuation;
                int flags = fetchConfigContinuation.flags;
                if ((flags & Integer.MIN_VALUE) != 0) {
                    fetchConfigContinuation.flags = flags - Integer.MIN_VALUE;
                    break resolveContinuation;
                }
            }
            fetchConfigContinuation = new FetchConfigContinuation(rebateRepository, continuation);
        }
        Object obj = fetchConfigContinuation.valueResult;
        Serializable result = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = fetchConfigContinuation.flags;
        UserActionConfigs userActionConfigs;
        // State 1 means resumed after submitRequest, with obj holding its Result2.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            userActionConfigs = cachedConfig;
            // On the cached path no request is made and the continuation's state is left
            // untouched.
            if (userActionConfigs != null) {
                return userActionConfigs;
            }
            UserRemote sessionState = SessionStateHolder.getSessionState();
            // Asks only for the call-rebate scene, with an empty byte payload.
            SceneList sceneList = new SceneList(Collections.singletonList(UserActionScene.USER_ACTION_SCENE_CALL_REBATE), ByteString.EMPTY);
            fetchConfigContinuation.getClass();
            // The state is set before the request, so a suspended request resumes in state 1.
            fetchConfigContinuation.flags = 1;
            obj = sessionState.submitRequest(sceneList, fetchConfigContinuation);
            if (obj == result) {
                return result;
            }
        }
        Result2 result2 = (Result2) obj;
        if (result2 instanceof Success) {
            UserActionConfigs userActionConfigs2 = (UserActionConfigs) ((Success) result2).value;
            Logger.INSTANCE.debug(StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e"), StringDecoder.removeMarkers("get(Use)rAc*tio+nCo,nfi-g s.ucc/ess0 ") + userActionConfigs2);
            cachedConfig = userActionConfigs2;
        }
        if (result2 instanceof Failure) {
            Throwable th = ((Failure) result2).error;
            // Cancellation is not logged, but it still falls through and returns the cache.
            if (!(th instanceof CancellationException)) {
                Logger logger = Logger.INSTANCE;
                String removeMarkers = StringDecoder.removeMarkers("Dou(ble)Tim*eLo+cal,Sto-rag.e");
                StringBuilder messageLogFilter = new StringBuilder();
                LogUtil.logError("get(Use)rAc*tio+nCo,nfi-g f.ail/ure0 ", messageLogFilter, th, logger, removeMarkers);
            }
        }
        // After a failure this returns whatever the cache holds, which the state-0 check found
        // null.
        userActionConfigs = cachedConfig;
        return userActionConfigs;
    }

    /**
     * Reads the stored JSON string. A missing key, a parse exception or a null parse each return a
     * new empty LinkedHashMap. TagReadCounter puts new counts into the returned map.
     */
    public static final Map loadTagCounts(RebateRepository rebateRepository) {
        rebateRepository.getClass();
        KeyValueStore currentTagMapStore = UserConfigFileTask.store;
        currentTagMapStore.getClass();
        String string = currentTagMapStore.getString(StringDecoder.removeMarkers("key(_ta)g_r*ead+_co,unt"), null);
        if (string == null) {
            return new LinkedHashMap();
        }
        try {
            Map map = (Map) JsonUtil.fromJsonType(string, new DoubleTimeLocalStorage$getCurrentTagMap$1$typeToken$1());
            return map == null ? new LinkedHashMap() : map;
        } catch (Exception unused) {
            return new LinkedHashMap();
        }
    }
}
