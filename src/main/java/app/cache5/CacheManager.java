/*
 * Keeps a process-wide map from key to UserStatusRepository. Each loader is created lazily and at
 * most once per key, even when first calls race, and every loader it creates receives the same
 * loadLock object. userScopedKey builds keys tied to the signed-in user's uid. clear resets each
 * loader's user info, detaches its listener from UserRepository and empties both maps.
 */
package app.cache5;

import app.audio2.Logger;
import app.text.AppHelper;
import app.user.UserRepository;
import app.user.UserManager;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Process-wide registry holding one UserStatusRepository per key. All of them share the single
 * status api (app.user.UserStatusRepository).
 */
public final class CacheManager {

    public static final app.user.UserStatusRepository loadLock;
    public static final CacheManager instance;
    public static final ConcurrentHashMap<String, MutableStateFlow<Boolean>> loadingStates;
    public static final ConcurrentHashMap<String, UserStatusRepository> loaders;

    static {
        CacheManager cacheManager = new CacheManager();
        instance = cacheManager;
        loaders = new ConcurrentHashMap<>();
        loadingStates = new ConcurrentHashMap<>();
        loadLock = new app.user.UserStatusRepository();
    }


    /**
     * Joins the current user's uid, the key and a fixed suffix. With no current user,
     * StringBuilder.append writes the text "null" as the prefix, so key "x" becomes "null" + "x" +
     * suffix.
     */
    public static String userScopedKey(String key) {
        StringBuilder sb = new StringBuilder();
        UserManager.instance.getClass();
        UserProperties effectiveProperties = UserManager.currentUserInfo();
        return sb.append(effectiveProperties != null ? effectiveProperties.getUid() : null).append(key).append(AppHelper.removeMarkers("can(_ch)at_*qui+ck_,mes-sag.e")).toString();
    }


    public static UserStatusRepository getLoader(String key) {
        UserStatusRepository loader;
        ConcurrentHashMap<String, UserStatusRepository> concurrentHash = loaders;
        // A plain get comes first so an existing loader is returned without building a new one.
        UserStatusRepository obj = concurrentHash.get(key);
        if (obj == null) {
            UserStatusRepository newLoader = new UserStatusRepository(key,
                    loadLock);
            // If another thread inserted first, putIfAbsent returns that thread's loader and the
            // one built here is dropped, so all callers for a key share one instance.
            obj = concurrentHash.putIfAbsent(key, newLoader);
            if (obj == null) {
                obj = newLoader;
            }
        }
        loader = obj;
        return loader;
    }


    public static void clear() {
        Logger.INSTANCE.getClass();
        Logger.info(AppHelper.removeMarkers("Cha(tDa)taS*tor+age"), AppHelper.removeMarkers("cle(ar"));

        ConcurrentHashMap<String, UserStatusRepository> concurrentHash = loaders;
        for (UserStatusRepository userStatusRepository : concurrentHash.values()) {
            // Each loader's user info is reset and its listener removed before the map is cleared,
            // because afterwards these loaders can no longer be reached from here.
            userStatusRepository.userInfo.setValue(null);
            UserRepository.instance.getClass();
            UserRepository.INSTANCE.getListeners().remove(userStatusRepository.getListener());
        }
        concurrentHash.clear();
        loadingStates.clear();
    }
}
