package app.storage

import app.text.AppHelper
import com.tencent.mmkv.MMKV

object KvStore {
    /**
     * Kotlin's default lazy is synchronized, so the MMKV instance is created once, on first
     * access, and every accessor below shares it.
     */
    private val lazyMmkv = lazy { MMKV.anr(2, AppHelper.removeMarkers("mmk(v.d)efa*ult")) }

    fun mmkv(): MMKV {
        return lazyMmkv.value
    }

    fun putValue(`object`: Any, key: String) {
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
                mmkv().VU(key,`object`.toString())
            }
        }
    }

    fun getInt(key: String): Int {
        return mmkv().zX(0,key)
    }

    fun getIntOr(key: String, default: Int): Int {
        return mmkv().zX(default,key)
    }

    fun getLong(key: String): Long {
        return mmkv().Fv(0L,key)
    }

    fun getLongOr(key: String, default: Long): Long {
        return mmkv().Fv(default,key)
    }

    fun getString(key: String, default: String): String {
        return mmkv().zo(key,default)
    }

    fun getStringOrEmpty(key: String): String {
        val default = AppHelper.removeMarkers("")
        return mmkv().zo(key,default)
    }

    fun getBoolean(key: String): Boolean {
        return mmkv().getBoolean(key,false)
    }
    /**
     * A null defValue is treated as false, so callers always get a non-null Boolean.
     */
    fun getBoolean2(key: String,defValue: Boolean?): Boolean {
        return mmkv().getBoolean(key,defValue?:false)
    }

    fun putBoolean(key: String, boolean: Boolean) {
        mmkv().putBoolean(key,boolean)
    }
}
