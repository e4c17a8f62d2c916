package app.device5

import android.content.Context
import android.content.SharedPreferences
import store.SingleProcessStore

/**
 * A named key-value store kept in the app's private preferences; each subclass gives its store
 * name and whether more than one process uses it. Writes take the value first, then the key.
 */
abstract class KeyValueStore {

    abstract fun getStoreName(): String

    abstract fun isMultiProcess(): Boolean

    private val preferences: SharedPreferences by lazy {
        @Suppress("DEPRECATION")
        val mode = if (isMultiProcess()) Context.MODE_MULTI_PROCESS else Context.MODE_PRIVATE
        applicationContext().getSharedPreferences(getStoreName(), mode)
    }

    /**
     * Stores [value] under [key]: strings, booleans and numbers keep their type, null removes the
     * key, anything else is stored as its text.
     */
    fun putValue(value: Any?, key: String) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * Same as [putValue].
     */
    fun put(value: Any?, key: String) = putValue(value, key)

    /** Removes every key of this store (LogoutTask empties the user's config store). */
    fun clearAll() {
        preferences.edit().clear().apply()
    }

    fun putInt(value: Int, key: String) = putValue(value, key)

    fun putLong(value: Long, key: String) = putValue(value, key)

    fun putString(value: String?, key: String) = putValue(value, key)

    fun getString(key: String, defaultValue: String?): String? {
        val value = preferences.all[key] ?: return defaultValue
        return value as? String ?: value.toString()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        preferences.all[key] as? Boolean ?: defaultValue

    fun getInt(key: String, defaultValue: Int): Int =
        (preferences.all[key] as? Number)?.toInt() ?: defaultValue

    /**
     * Same as [getInt].
     */
    fun getIntOr(key: String, defaultValue: Int): Int = getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long =
        (preferences.all[key] as? Number)?.toLong() ?: defaultValue

    companion object {
        /**
         * The default store: the user config store.
         */
        @JvmStatic
        val instance: KeyValueStore
            get() = SingleProcessStore.INSTANCE

        /**
         * Same as [instance].
         */
        @JvmName("defaultStore")
        fun getInstance(): KeyValueStore = instance

        /**
         * The running application, as the context every store opens its preferences with.
         */
        private fun applicationContext(): Context {
            val activityThread = Class.forName("android.app.ActivityThread")
            return activityThread.getMethod("currentApplication").invoke(null) as Context
        }
    }
}
