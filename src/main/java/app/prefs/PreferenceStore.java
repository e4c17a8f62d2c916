package app.prefs;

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

    /** The multi-process store named by group and name together. */
    static PreferenceStore of(String group, String name) {
        return PrefsFactory.getPreference(group + "_" + name, true);
    }

    /** The same store as {@link #of}. */
    static PreferenceStore getPrefs(String group, String name) {
        return of(group, name);
    }
}
