package app.prefs;

import app.chat.holder.CustomViewHolderFactory;
import app.cloudconfig.api.ConfigReader;

/**
 * A named key/value store of settings that survives a restart (MmkvPreferences keeps it in MMKV
 * with a SharedPreferences fallback). Get one from PrefsFactory.getPreference or of.
 */
public interface PreferenceStore {
    boolean contains(String key);

    boolean clear();

    boolean remove(String key);

    boolean encodeString(String key, String value);

    boolean encodeBoolean(String key, boolean value);

    boolean encodeInt(int value, String key);

    boolean encodeLong(long value, String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    default boolean putString(String key, String value) {
        return encodeString(key, value);
    }

    default boolean put(String key, String value) {
        return encodeString(key, value);
    }

    default boolean putBoolean(String key, boolean value) {
        return encodeBoolean(key, value);
    }

    default boolean putInt(int value, String key) {
        return encodeInt(value, key);
    }

    default boolean putLong(long value, String key) {
        return encodeLong(value, key);
    }

    /** The cloud config entry of function name in section group (CustomViewHolderFactory.getCloudConfig). */
    static ConfigReader of(String group, String name) {
        return CustomViewHolderFactory.getCloudConfig(group, name);
    }

    /** The same entry as {@link #of}. */
    static ConfigReader getPrefs(String group, String name) {
        return of(group, name);
    }
}
