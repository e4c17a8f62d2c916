/*
 * The single access point to one MMKV instance, created lazily on first use. putValue checks the
 * runtime type of the value and makes a different call on the instance for each of seven types;
 * any other type is turned into text with toString() and sent through the String call. The getters
 * pass a default of 0, false or the caller's value. Most other members are aliases that forward to
 * these, so all reads and writes reach the same instance.
 */
package app.storage

import app.text.AppHelper
import com.tencent.mmkv.MMKV

object KvStore {
    /**
     * Kotlin's default lazy mode is synchronized, so threads that race on first use still create
     * only one instance.
     */
    private val lazyMmkv = lazy { MMKV.anr(2, AppHelper.removeMarkers("mmk(v.d)efa*ult")) }

    @JvmStatic
    fun mmkv(): MMKV {
        return lazyMmkv.value
    }

    @JvmStatic
    fun putValue(`object`: Any, key: String) {
        // The branches match boxed runtime types, so a Short, Byte or Char matches none of them
        // and is stored as text through the else branch.
        when (`object`) {
            is String -> {
                mmkv().VU(key,`object`)
            }
            is Int -> {
                mmkv().Wt(`object`,key)
            }
            is Boolean -> {
                mmkv().VW(key,`object`)
            }
            is Float -> {
                mmkv().QV(`object`,key)
            }
            is Long -> {
                mmkv().ab1(`object`,key)
            }
            is Double -> {
                mmkv().Kw(`object`,key)
            }
            is ByteArray -> {
                mmkv().abu(key,`object`)
            }
            else -> {
                // For example, the list [1, 2] is stored as the text "[1, 2]"; reading it back
                // gives that string, not a list.
                mmkv().VU(key,`object`.toString())
            }
        }
    }

    @JvmStatic
    fun getInt(key: String): Int {
        // Same call as getIntOr, with 0 as the default.
        return mmkv().zX(0,key)
    }

    @JvmStatic
    fun getIntOr(key: String, default: Int): Int {
        return mmkv().zX(default,key)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        return mmkv().Fv(0L,key)
    }

    @JvmStatic
    fun getLongOr(key: String, default: Long): Long {
        return mmkv().Fv(default,key)
    }

    @JvmStatic
    fun getString(key: String, default: String): String {
        return mmkv().zo(key,default)
    }

    @JvmStatic
    fun getStringOrEmpty(key: String): String {
        val default = AppHelper.removeMarkers("")
        return mmkv().zo(key,default)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        // Gives false when the key is missing.
        return mmkv().getBoolean(key,false)
    }
    @JvmStatic
    fun getBoolean2(key: String,defValue: Boolean?): Boolean {
        // A null default is treated as false.
        return mmkv().getBoolean(key,defValue?:false)
    }

    @JvmStatic
    fun putBoolean(key: String, boolean: Boolean) {
        // Writes through the instance's putBoolean directly instead of through putValue.
        mmkv().putBoolean(key,boolean)
    }

    /** This store, for callers that reach it through an instance (Java reads it as a static field). */
    @JvmField
    val instance: KvStore = this

    /** This store under the name the flag readers pass it as. */
    @JvmField
    val DEFAULT: KvStore = this

    /**
     * getMmkv and storage both return the same lazily created instance as mmkv().
     */
    @JvmStatic
    fun getMmkv(): MMKV {
        return mmkv()
    }

    @JvmStatic
    fun storage(): MMKV {
        return mmkv()
    }

    /**
     * put, save, putString, putBooleanValue and putBoolean2 all forward to putValue. Only
     * putBoolean2 takes the key first.
     */
    @JvmStatic
    fun put(`object`: Any, key: String) {
        putValue(`object`, key)
    }

    @JvmStatic
    fun save(`object`: Any, key: String) {
        putValue(`object`, key)
    }

    @JvmStatic
    fun putString(value: String, key: String) {
        putValue(value, key)
    }

    @JvmStatic
    fun putBooleanValue(value: Boolean, key: String) {
        putValue(value, key)
    }

    @JvmStatic
    fun putBoolean2(key: String, value: Boolean) {
        putValue(value, key)
    }

    @JvmStatic
    fun getStringOr(key: String, default: String): String {
        return getString(key, default)
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mmkv().getBoolean(key, defValue)
    }

    @JvmStatic
    fun readBoolean(key: String, defValue: Boolean): Boolean {
        return getBoolean(key, defValue)
    }

    /** False when the flag was never written. */
    @JvmStatic
    fun readBooleanOrFalse(key: String): Boolean {
        return getBoolean(key)
    }

    /**
     * KvStore is a singleton, so store is always this object and the result equals
     * readBooleanOrFalse(key).
     */
    @JvmStatic
    fun readBooleanOrFalse(store: KvStore, key: String): Boolean {
        return store.getBoolean(key)
    }

    @JvmStatic
    fun getFlag(store: KvStore, key: String): Boolean {
        // Same result as readBooleanOrFalse(store, key): false when the key is missing.
        return store.getBoolean(key)
    }
}
