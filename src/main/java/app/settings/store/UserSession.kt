package app.settings.store

import app.prefs.BooleanPreference
import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.prefs.StringPreference
import app.text.AppHelper

class UserSession {
    fun getPrefs() = prefsLazy.value as PreferenceStore

    /**
     * prefsLazy must stay declared above the stores below, which call getPrefs while the object is
     * being built.
     */
    private val prefsLazy = lazy {
        PrefsFactory
            .getPreference(AppHelper.removeMarkers("use(r_a)cco*unt"), false)
    }

    /**
     * Built during construction, so creating a UserSession opens the store at once.
     */
    val userInfoStore = StringPreference(
        getPrefs(), AppHelper.removeMarkers("use(r_i)nfo")
    )
    fun getToken(): String? {
        return getPrefs().getString(AppHelper.removeMarkers("tok(en"),AppHelper.removeMarkers(""))
    }



    val purchaseKeyStore = BooleanPreference(
        getPrefs(),
        AppHelper.removeMarkers("key(_is)_re*pur+cha,se_-use.r")
    )
    /**
     * Returns 0 when nothing is stored.
     */
    fun getDisplayUserCount(): Int {
        return getPrefs().getInt(AppHelper.removeMarkers("dis(pla)y_u*ser+_co,ins"), 0)
    }



}
