package app.payment.report;

import android.text.TextUtils;

import com.renvero.yapsdk.yap.model.Melrivo;
import com.renvero.yapsdk.yap.model.NBModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide caches of the wallet list and the net banking bank lists the backend sent. Each
 * write locks the list or map it changes, so readers lock the same object.
 */
public final class ResponseCache {
    /** The wallets of the last wallet list response. */
    public static final ArrayList<Melrivo> melrivoList = new ArrayList<>();

    /** All banks of a net banking list, by list key. */
    public static final HashMap<String, List<NBModel>> cache = new HashMap<>();

    /** The same bank list cache under the name the card screens clear it by. */
    public static final HashMap<String, List<NBModel>> nbCache = cache;

    /** The popular banks of a net banking list, by list key. */
    public static final HashMap<String, List<NBModel>> popularCache = new HashMap<>();

    private ResponseCache() {
    }

    /** Replaces the wallet list with copies, so later changes to the caller's items don't reach it. */
    public static void cacheMelrivo(List<Melrivo> list) {
        synchronized (melrivoList) {
            melrivoList.clear();
            for (Melrivo item : list) {
                melrivoList.add(new Melrivo(item));
            }
        }
    }

    /** An empty key stores nothing; otherwise copies replace the list under the key. */
    public static void cacheNbList(String key, List<NBModel> list) {
        put(cache, key, list);
    }

    public static void cachePopularList(String key, List<NBModel> list) {
        put(popularCache, key, list);
    }

    /** Copies of the popular banks under the key; empty when none are cached. */
    public static List<NBModel> getPrimary(String key) {
        ArrayList<NBModel> copy = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return copy;
        }
        synchronized (popularCache) {
            List<NBModel> cached = popularCache.get(key);
            if (cached != null) {
                for (NBModel item : cached) {
                    copy.add(new NBModel(item));
                }
            }
        }
        return copy;
    }

    private static void put(HashMap<String, List<NBModel>> map, String key, List<NBModel> list) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (map) {
            List<NBModel> copy = new ArrayList<>();
            for (NBModel item : list) {
                copy.add(new NBModel(item));
            }
            map.put(key, copy);
        }
    }
}
