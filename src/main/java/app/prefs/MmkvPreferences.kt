/*
 * Puts a PreferenceStore over an MMKV instance and a SharedPreferences file with the same name.
 * The encode methods write to MMKV only. Each getter returns the MMKV value when getMmkv().c3(key)
 * is true and otherwise falls back to SharedPreferences. A value found there is passed to the same
 * MMKV call the matching encode method uses, and the read is then reported through onFallbackRead.
 * clear and remove act on both stores and turn any exception into a logged false, and both handles
 * are created lazily on first use.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.EW
import app.analytics2.EventRecord
import app.audio2.Logger
import textformat.StringAppender as GameSupport
import app.log3.FlagDefaults
import app.text.AppHelper
import logging.ErrorLogHelper2
import com.tencent.mmkv.MMKV

class MmkvPreferences(context: Context, val name: String, multiProcess: Boolean) : PreferenceStore {
    private final val lazyMmkv by lazy {
        // multiProcess only chooses between MMKV's MULTI_PROCESS_MODE and SINGLE_PROCESS_MODE, and
        // name is passed along with it.
        MMKV.anr(
            if (multiProcess) {
                MMKV.MULTI_PROCESS_MODE
            } else {
                MMKV.SINGLE_PROCESS_MODE
            },
            name
        )
    }

    private final val lazyPrefs by lazy {
        // Using applicationContext keeps this object from holding a shorter-lived Context that was
        // passed in.
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun contains(key: String): Boolean = getMmkv().c3(key) || getPrefs().contains(key)

    /**
     * If clearAll throws, SharedPreferences is left untouched and false is returned. apply writes
     * asynchronously, so true does not mean the file is already on disk.
     */
    override fun clear(): Boolean = try {
        getMmkv().clearAll()
        val editor = getPrefs().edit()
        editor.clear()
        editor.apply()
        true
    } catch (e: Exception) {
        Logger.e(
            AppHelper.removeMarkers("MMK(VSt)ora*ge"),
            "[" + name + AppHelper.removeMarkers("] c(lea)r f*ail+ed:, ") + e.message,
            e
        )
        false
    }

    override fun remove(key: String): Boolean = try {
        // An exception here skips the SharedPreferences removal, and the logged message holds the
        // store name, the key and the exception message.
        getMmkv().ass(key)
        val editor = getPrefs().edit()
        editor.remove(key)
        editor.apply()

        true
    } catch (e: Exception) {
        val tag = AppHelper.removeMarkers("MMK(VSt)ora*ge")
        val builder = StringBuilder("[")
        GameSupport.build(builder, name, "] r(emo)ve *fai+led,, k-ey=", key, ", e(rro)r=")
        Logger.e(
            tag,
            builder.append(e.message).toString(),
            e
        )
        false
    }

    override fun encodeString(key: String, value: String?): Boolean = getMmkv().VU(key, value)

    override fun encodeBoolean(key: String, value: Boolean): Boolean = getMmkv().VW(key, value)

    override fun encodeInt(value: Int, key: String): Boolean = getMmkv().Wt(value, key)

    override fun encodeLong(value: Long, key: String): Boolean = getMmkv().ab1(value, key)

    override fun getString(key: String, defaultValue: String?): String? {
        if (getMmkv().c3(key)) {
            // A null result from zo also gives back defaultValue.
            return getMmkv().zo(key, defaultValue) ?: defaultValue
        }
        var str = defaultValue
        // Only a key present in SharedPreferences is copied into MMKV. A key found in neither
        // store returns defaultValue with no MMKV write and no report.
        if (getPrefs().contains(key)) {
            str = getPrefs().getString(key, defaultValue) ?: str
            getMmkv().VU(key, str)
            onFallbackRead(key)
        }
        return str
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        if (getMmkv().c3(key)) {
            return getMmkv().`is`(key, defaultValue)
        }
        var bool = defaultValue
        if (getPrefs().contains(key)) {
            bool = getPrefs().getBoolean(key, defaultValue)
            getMmkv().VW(key, bool)
            onFallbackRead(key)
        }
        return bool
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        if (getMmkv().c3(key)) {
            return getMmkv().zX(defaultValue, key)
        }
        var int = defaultValue
        if (getPrefs().contains(key)) {
            int = getPrefs().getInt(key, defaultValue)
            getMmkv().Wt(int, key)
            onFallbackRead(key)
        }
        return int
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        if (getMmkv().c3(key)) {
            return getMmkv().Fv(defaultValue, key)
        }
        var long = defaultValue
        if (getPrefs().contains(key)) {
            long = getPrefs().getLong(key, defaultValue)
            getMmkv().ab1(long, key)
            onFallbackRead(key)
        }
        return long
    }

    final fun onFallbackRead(key: String) {
        Logger.debug(
            AppHelper.removeMarkers("MMK(VSt)ora*ge"),
            "[" + name + AppHelper.removeMarkers("] F(all)bac*k r+ead, fr-om .SP:/ ") + key
        )
        // The id checked against KeyRegistry.keys is built from both the store name and the key.
        val id = ErrorLogHelper2.buildKey(name, '_', key)
        // Report each fallback key only once
        if (KeyRegistry.keys.add(id)) {
            EventRecord(AppHelper.removeMarkers("sp_(mmk)v_f*all+bac,k")).let { record ->
                EW.qD(
                    "sp_(nam)e",
                    record,
                    name,
                    "key",
                    key
                )
                // Sent with false and 3, the same arguments ReportEvents uses.
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
            }
        }
    }

    /**
     * Reading these accessors forces the lazy handles, and every method reaches MMKV and
     * SharedPreferences only through them.
     */
    final fun getMmkv(): MMKV = lazyMmkv

    final fun getPrefs(): SharedPreferences = lazyPrefs
}
