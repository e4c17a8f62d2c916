/*
 * Holds app resource data in static caches shared by every caller. refreshAppResources asks
 * FeedService for changes since the version stored in KvStore, publishes them as a
 * key-to-StringPair map in allResourcesFlow, and stores the new version and snapshot.
 * getResourceByKey reads that map without waiting, while awaitResourceByKey suspends until the
 * flow holds a non-null map. The other getters parse a KvStore JSON value on first use and keep
 * the result in a static field. The two suspend methods are hand-built coroutine state machines
 * whose local continuation classes carry the label and saved locals across suspension.
 */
package com.alnera.video.vibe.lib_commons.helper;

import app.collections.CollectionUtils;
import kotlin.collections.MapsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import app.di.config.ConfigHolder;
import app.di.config.FeedService;


import app.gift.model.GiftSpecieEntry;
import app.gift.model.GiftSpecieTextGroup;
import app.gift.model.GiftSpecieTexts;

import app.json2.JsonUtil;

import app.log.LogFormatter;

import logging.Logger;

import app.pair.MelraRaSnapshot;
import app.pair.StringPair;

import resource.ResourceRef;

import app.result.Result2;
import app.result.Success;

import app.storage.KvStore;

import app.text.AppHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * @Description: APP资源数据管理
 */

public final class AppResourceUtils {

    /**
     * Shared instance for calling the two suspend methods; the caches they and the static getters
     * use are static, so all callers see the same data.
     */
    public static final AppResourceUtils INSTANCE = new AppResourceUtils();

    /**
     * Static caches stay null until their getter parses them successfully, and the shown code
     * never clears them.
     */
    public static List<PrivateRoomThemeInfo> privateRoomThemeList;

    public static List<GiftSpecieEntry> appResourceList;

    public static List<GiftSpecieTextGroup> slResourceList;

    public static GiftSpecieTexts soundResource;

    public static ResourceRef gameResource;

    /**
     * Null means no map has been published yet; awaitResourceByKey waits on the change from null
     * to non-null, and each refresh with a new version replaces the whole map.
     */
    public static final MutableStateFlow<Map<String, StringPair>> allResourcesFlow = StateFlowKt.MutableStateFlow(null);

    public AppResourceUtils() {
    }

    /**
     * 按本地记录的版本号拉取 App 资源数据，并更新内存中的资源 Map 及本地存储。
     */
    public final Object refreshAppResources(Continuation<? super Unit> completion) {
        // Label 0 means a fresh call and 1 means resumption after fetchSince; version is saved so
        // that the comparison after resuming uses the value read before suspending.
        final class RefreshContinuation extends ContinuationImpl {
            public int label;
            public long version;
            public Object result;

            public RefreshContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                // Setting the sign bit marks this continuation as a resumption, so the re-entered
                // method reuses it instead of wrapping it in a new one.
                label |= 0x80000000;
                return AppResourceUtils.this.refreshAppResources(this);
            }
        }
        RefreshContinuation continuation;
        resume: {
            if ((Object) completion instanceof RefreshContinuation) {
                continuation = (RefreshContinuation) (Object) completion;
                int currentLabel = continuation.label;
                if ((currentLabel & 0x80000000) != 0) {
                    // Clears the marker bit: a stored 0x80000001 minus Integer.MIN_VALUE gives
                    // label 1.
                    continuation.label = currentLabel - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new RefreshContinuation(completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        long version;
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0 or 1 means this continuation was resumed out of order.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            version = continuation.version;
            // If fetchSince failed, its exception is rethrown here.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // 获取上一次的版本号（默认为 -1）。
            String versionKey = AppHelper.removeMarkers("app(_re)sou*rce+_ve,rsi-on_.all");
            // The default of -1 is sent when no version has been stored yet.
            version = KvStore.getLongOr(versionKey, -1L);
            FeedService service = (FeedService) ConfigHolder.lazyInstance.getValue();
            continuation.version = version;
            // The label must be set before the call, so that when fetchSince resumes the
            // continuation, execution continues in the label-1 branch.
            continuation.label = 1;
            result = service.fetchSince(version, continuation);
            if (result == suspended) {
                // Returning the marker suspends the caller; fetchSince later resumes through
                // invokeSuspend.
                return suspended;
            }
        }
        Result2 response = (Result2) result;
        // A non-Success response falls through to return Unit without touching the flow or
        // KvStore.
        if (response instanceof Success) {
            MelraRaSnapshot snapshot = (MelraRaSnapshot) ((Success) response).value;
            long latestVersion = snapshot.getVersion();
            int minCapacity = 16;
            MutableStateFlow<Map<String, StringPair>> flow = AppResourceUtils.allResourcesFlow;
            // The same version means nothing new, so a map already in memory is kept, and the
            // stored snapshot is parsed only when the flow is still null.
            if (latestVersion == version) {
                // 版本号与本地相同：内存中没有数据时，从本地存储的数据恢复。
                if (flow.getValue() == null) {
                    String allKey = AppHelper.removeMarkers("app(_re)sou*rce+_al,l");
                    String emptyJson = AppHelper.removeMarkers("{}");
                    String cachedJson = KvStore.getStringOr(allKey, emptyJson);
                    Iterable<StringPair> cachedItems = (Iterable) new Gson().fromJson(cachedJson, MelraRaSnapshot.class).getChanges();
                    int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(cachedItems));
                    // Capacity comes from Kotlin's mapCapacity for the item count, and any result
                    // below 16 is raised to 16.
                    int initialCapacity = capacity >= 16 ? capacity : minCapacity;
                    Map<String, StringPair> map = new LinkedHashMap<>(initialCapacity);
                    for (StringPair item : cachedItems) {
                        // A repeated key keeps its first insertion position in the LinkedHashMap
                        // but takes the later item's value.
                        map.put(item.key, item);
                    }
                    flow.setValue(map);
                }
                return Unit.INSTANCE;
            }
            // 保存最新的资源列表。
            Iterable<StringPair> changes = (Iterable) snapshot.getChanges();
            int capacity = MapsKt.mapCapacity(CollectionUtils.sizeOrDefault(changes));
            int initialCapacity = capacity >= 16 ? capacity : minCapacity;
            Map<String, StringPair> map = new LinkedHashMap<>(initialCapacity);
            for (StringPair item : changes) {
                map.put(item.key, item);
            }
            // The flow is set before KvStore is written, so coroutines waiting in
            // awaitResourceByKey resume with this map.
            flow.setValue(map);

            // 更新最新的版本号。
            KvStore.putValue(snapshot.getVersion(), AppHelper.removeMarkers("app(_re)sou*rce+_ve,rsi-on_.all"));

            // 将本次返回的数据写入本地存储。
            KvStore.putValue(JsonUtil.toJson(snapshot), AppHelper.removeMarkers("app(_re)sou*rce+_al,l"));
        }
        return Unit.INSTANCE;
    }

    /**
     * A null from KvStore returns null without caching, so the next call tries again. A parse
     * failure is logged, and the method then returns whatever the field holds.
     */
    public static ResourceRef getGameResource() {
        ResourceRef cached = AppResourceUtils.gameResource;
        if (cached != null) {
            return cached;
        }
        try {
            String key = AppHelper.removeMarkers("gam(e_i)mag*e_r+eso,urc-e");
            String jsonValue = KvStore.getStringOrEmpty(key);
            if (jsonValue == null) {
                return null;
            }
            Lazy gsonHolder = JsonUtil.gsonLazy;
            AppResourceUtils.gameResource = (ResourceRef) JsonUtil.fromJsonType(jsonValue, new TypeToken<ResourceRef>() {});
            Logger.INSTANCE.d(AppHelper.removeMarkers("App(Res)our*ceU+til,s"), AppHelper.removeMarkers("get(Gam)eRe*sou+rce, su-cce.ed"));
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("App(Res)our*ceU+til,s");
            LogFormatter.logError("get(Gam)eRe*sou+rce, fa-ilu.re ", new StringBuilder(), e, logger, tag);
        }
        return AppResourceUtils.gameResource;
    }

    /**
     * The cached list is reused only when it is non-empty, so an empty list is parsed again on
     * every call. A parse error is logged and returns null, leaving the field unchanged.
     */
    public static List getPrivateRoomThemeList() {
        Collection<PrivateRoomThemeInfo> cached = (Collection) AppResourceUtils.privateRoomThemeList;
        if (cached != null && !cached.isEmpty()) {
            return AppResourceUtils.privateRoomThemeList;
        }
        try {
            String key = AppHelper.removeMarkers("pri(vat)e_r*oom+_th,eme-_re.sou/rce");
            String stored = KvStore.getStringOrEmpty(key);
            // A null stored value is replaced by a fallback string before parsing.
            String jsonValue = stored == null ? AppHelper.removeMarkers("") : stored;
            return AppResourceUtils.privateRoomThemeList = (List) new Gson()
                    .fromJson(jsonValue, new TypeToken<List<? extends PrivateRoomThemeInfo>>() {}.getType());
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("App(Res)our*ceU+til,s");
            LogFormatter.logError("get(Pri)vat*eRo+omT,hem-eLi.st /err0or:1 ", new StringBuilder(), e, logger, tag);
            return null;
        }
    }

    /**
     * A type of 0 or less is looked up as 1, so getAppResourceById(0) and getAppResourceById(-5)
     * both return the type-1 entry. The list is loaded once while it is null, and a failed parse
     * leaves it null so the next call retries. The search is linear, the first matching entry
     * wins, and the method returns null when no entry matches.
     */
    public static GiftSpecieEntry getAppResourceById(int type) {
        if (type <= 0) {
            type = 1;
        }
        if (AppResourceUtils.appResourceList == null) {
            try {
                String key = AppHelper.removeMarkers("app(_re)sou*rce");
                String stored = KvStore.getStringOrEmpty(key);
                String jsonValue = stored == null ? AppHelper.removeMarkers("") : stored;
                AppResourceUtils.appResourceList = (List) new Gson()
                        .fromJson(jsonValue, new AppResourceUtils$getAppResourceList$1().getType());
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("App(Res)our*ceU+til,s");
                LogFormatter.logError("get(App)Res*our+ceL,ist- er.ror/: ", new StringBuilder(), e, logger, tag);
            }
        }
        List<GiftSpecieEntry> resources = AppResourceUtils.appResourceList;
        GiftSpecieEntry found = null;
        if (resources != null) {
            for (GiftSpecieEntry resource : resources) {
                if (resource.getType().getValue() == type) {
                    found = resource;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * This getter loads lazily in the same way as getGameResource, and its success log includes
     * the parsed object.
     */
    public static GiftSpecieTexts getSoundResource() {
        GiftSpecieTexts cached = AppResourceUtils.soundResource;
        if (cached != null) {
            return cached;
        }
        try {
            String key = AppHelper.removeMarkers("sl_(sou)nd_*res+our,ce");
            String stored = KvStore.getStringOrEmpty(key);
            String jsonValue = stored == null ? AppHelper.removeMarkers("") : stored;
            AppResourceUtils.soundResource = (GiftSpecieTexts) new Gson()
                    .fromJson(jsonValue, new TypeToken<GiftSpecieTexts>() {}.getType());
            Logger.INSTANCE.d(AppHelper.removeMarkers("App(Res)our*ceU+til,s"),
                    AppHelper.removeMarkers("get(SlS)oun*dRe+sou,rce- sl.Sou/ndR0eso1urc2e=") + AppResourceUtils.soundResource);
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("App(Res)our*ceU+til,s");
            LogFormatter.logError("get(SlS)oun*dRe+sou,rce- er.ror/: ", new StringBuilder(), e, logger, tag);
        }
        return AppResourceUtils.soundResource;
    }

    /**
     * Null is returned both when the map is not loaded yet and when the key is absent; use
     * awaitResourceByKey to wait for the map instead.
     */
    public static StringPair getResourceByKey(String key) {
        Map<String, StringPair> value = allResourcesFlow.getValue();
        return value != null ? value.get(key) : null;
    }

    /**
     * This method suspends only when allResourcesFlow is still null. After resuming, it takes the
     * key back from the continuation because the re-entry passes null.
     */
    public final Object awaitResourceByKey(String key, Continuation<? super StringPair> completion) {
        final class ResourceLookupContinuation extends ContinuationImpl {
            public int label;
            public String key;
            public Object result;

            public ResourceLookupContinuation(Continuation continuation) {
                super(continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                this.result = result;
                label |= 0x80000000;
                // Passing null for the key is fine because the label-1 branch restores the key
                // from the continuation.
                return AppResourceUtils.this.awaitResourceByKey(null, this);
            }
        }
        ResourceLookupContinuation continuation;
        resume: {
            if ((Object) completion instanceof ResourceLookupContinuation) {
                continuation = (ResourceLookupContinuation) (Object) completion;
                int currentLabel = continuation.label;
                if ((currentLabel & 0x80000000) != 0) {
                    continuation.label = currentLabel - Integer.MIN_VALUE;
                    break resume;
                }
            }
            continuation = new ResourceLookupContinuation(completion);
        }
        Object result = continuation.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = continuation.label;
        StringPair none = null;
        Map map;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            key = continuation.key;
            ResultKt.throwOnFailure(result);
            // The result from FlowKt.first is the first non-null map the flow holds.
            map = (Map) result;
        } else {
            ResultKt.throwOnFailure(result);
            MutableStateFlow flow = AppResourceUtils.allResourcesFlow;
            map = (Map) flow.getValue();
            if (map == null) {
                // 资源 Map 尚未加载时，挂起直到其不为 null。
                ResourceMapReadyCheck readyCheck = new ResourceMapReadyCheck(2, null);
                continuation.key = key;
                continuation.label = 1;
                result = FlowKt.first(flow, readyCheck, continuation);
                if (result == suspended) {
                    return suspended;
                }
                map = (Map) result;
            }
        }
        // A map that is present but lacks the key also yields null.
        return map != null ? (StringPair) map.get(key) : none;
    }
}
