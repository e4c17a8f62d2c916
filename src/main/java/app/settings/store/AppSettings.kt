/*
 * Gives named access to one app preference store, which is created lazily, and each getter
 * supplies its own default for an absent key. Most key strings are passed through
 * AppHelper.removeMarkers on each access. The int setters call putInt with the value first and the
 * key second. The language pair uses Android SharedPreferences directly instead of this store.
 * tbTime lives only in memory, so it starts at 0 in each process.
 */
package app.settings.store

import android.content.Context
import app.core2.BooleanConstants
import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.text.AppHelper

object AppSettings {

    @JvmStatic
    fun isFirstPermissionShown() =
        getPrefs().getBoolean(AppHelper.removeMarkers("fir(st_)per*mis+sio,n_s-how"),false)
    fun setFirstPermissionShown() =
        getPrefs().putBoolean(AppHelper.removeMarkers("fir(st_)per*mis+sio,n_s-how"),true)

    @JvmStatic
    fun isClickMatchCall() =
        getPrefs().getBoolean(AppHelper.removeMarkers("cli(ck_)mat*ch_+cal,l"),false)
    @JvmStatic
    fun isFirstEnterMatch() =
        getPrefs().getBoolean(AppHelper.removeMarkers("fir(st_)ent*er_+mat,ch"),true)

    fun getSelectLanguage(context: Context): String {
        // toString() on the nullable result gives the text null instead of throwing if no string
        // comes back.
        val selectLanguage = context.getSharedPreferences(AppHelper.removeMarkers("com(mon"), Context.MODE_PRIVATE)
            .getString(AppHelper.removeMarkers("app(_cu)rre*nt_+lan,gua-ge"), AppHelper.removeMarkers(""))
        return selectLanguage.toString()
    }

    /**
     * Stores the language chosen on the language screen in the file and key getSelectLanguage reads.
     */
    fun setSelectLanguage(context: Context, language: String) {
        context.getSharedPreferences(AppHelper.removeMarkers("com(mon"), Context.MODE_PRIVATE).edit()
            .putString(AppHelper.removeMarkers("app(_cu)rre*nt_+lan,gua-ge"), language)
            .apply()
    }

    /**
     * Returns 0 when nothing is stored. This object never writes this key.
     */
    fun getLatestCallMs() =
        getPrefs().getLong(AppHelper.removeMarkers("lat(est)_ca*ll_+his,_ms-g_t.ime"),0)



    @JvmStatic
    val isHasSimEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("has(_si)m_e*nab+le"), false)
    @JvmStatic
    val isRootEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("roo(t_e)nab*le"), false)
    @JvmStatic
    val isVpnEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("vpn(_en)abl*e"), false)

    @JvmStatic
    val isBiDebug: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("bi_(deb)ug"),false)

    @JvmStatic
    val isEasterEgg: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("eas(ter)_eg*g"), BooleanConstants.UNCHECKED)
    @JvmStatic
    val isWebDebugEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("web(_de)bug*_en+abl,e"),false)
    @JvmStatic
    val isScreenshotEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("scr(een)_sh*ot_+ena,ble"),false)


    fun setImPrice(price: Int) {
        // The value comes before the key here, the reverse of the getters. imPrice reads this key
        // back with a default of 0.
        getPrefs().putInt(price,AppHelper.removeMarkers("im_(pri)ce"))
    }
    fun setKeyLimitChat(second: Int) {
        // Nothing in this object reads these three keys back.
        getPrefs().putInt(second,AppHelper.removeMarkers("key(_li)ve_*lim+it_,cha-t"))
    }
    fun setPaySecond(second: Int) {
        getPrefs().putInt(second, AppHelper.removeMarkers("pay(_se)con*d"))
    }
    fun setStaySecond(second: Int) {
        getPrefs().putInt(second, AppHelper.removeMarkers("sta(y_s)eco*nd"))
    }

    val imPrice:Int
        get() = getPrefs().getInt(AppHelper.removeMarkers("im_(pri)ce"), 0)

    /** The level from which levels are shown; ConfigLoader stores the server's value (Java reads getDisplayLevelThreshold()). */
    @JvmStatic
    var displayLevelThreshold: Int
        get() = getPrefs().getInt(AppHelper.removeMarkers("dis(pla)y_l*eve+l_t,hre-sho.ld"),0)
        set(value) {
            getPrefs().putInt(value, AppHelper.removeMarkers("dis(pla)y_l*eve+l_t,hre-sho.ld"))
        }

    /** Seconds the user-level effect plays, as the last config load gave it (LiveRankEnterAnimView reads the stored key). */
    @JvmStatic
    var userLevelEffectSecond: Int
        get() = getPrefs().getInt(AppHelper.removeMarkers("use(r_l)eve*l_e+ffe,ct_-sec.ond"), 0)
        set(value) {
            getPrefs().putInt(value, AppHelper.removeMarkers("use(r_l)eve*l_e+ffe,ct_-sec.ond"))
        }

    /** ConfigLoader sets it back to 0 when a config load fails (held in memory). */
    @JvmStatic
    var tbTime: Long = 0

    @JvmStatic
    val isSoundEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("sou(nd_)tog*gle"), true)
    @JvmStatic
    val isVibrationEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("vib(rat)ion*_to+ggl,e"), true)

    @JvmStatic
    val isNetworkVerify: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("net(wor)k_v*eri+fy"),BooleanConstants.CHECKED)
    @JvmStatic
    fun getPrefs(): PreferenceStore {
        // The first call creates the store through prefsLazy. A null from the factory fails this
        // cast.
        return prefsLazy.value as PreferenceStore
    }

    @JvmField val prefsLazy = lazy {
        PrefsFactory.getPreference(AppHelper.removeMarkers("com(mon"), false)
    }

    /**
     * Whether log reports are sent encrypted (LaunchHelper.initLogConfig hands it to the report
     * config); off until set.
     */
    fun isEncrypt() =
        getPrefs().getBoolean("log_encrypt", false)

    /**
     * Defaults to false when nothing is stored.
     */
    @JvmStatic
    val isSearchEnabled: Boolean
        get() = getPrefs().getBoolean(AppHelper.removeMarkers("sea(rch)_en*abl+e"),false)

}
