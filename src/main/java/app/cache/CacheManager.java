package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small string cache kept in the app's SharedPreferences, so cached values are read back after
 * a restart. One instance per process.
 */
public final class CacheManager {
    private static final String PREFS_NAME = "cache_manager";
    private static volatile CacheManager instance;

    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static CacheManager getInstance(Context context) {
        CacheManager local = instance;
        if (local == null) {
            synchronized (CacheManager.class) {
                local = instance;
                if (local == null) {
                    local = new CacheManager(context);
                    instance = local;
                }
            }
        }
        return local;
    }

    public static CacheManager of(Context context) {
        return getInstance(context);
    }

    /** The value stored under key, or null. */
    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getCachedValue(String key) {
        return get(key);
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void save(String key, String value) {
        put(key, value);
    }

    /** Removes every cached value. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
