package app.settings.store

import app.prefs.BooleanPreference
import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.prefs.StringPreference
import app.text.AppHelper

class UserSession {
    val prefs: PreferenceStore get() = prefsLazy.value as PreferenceStore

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
        prefs, AppHelper.removeMarkers("use(r_i)nfo")
    )
    val token: String get() {
        return prefs.getString(AppHelper.removeMarkers("tok(en"),AppHelper.removeMarkers(""))
    }



    val purchaseKeyStore = BooleanPreference(
        prefs,
        AppHelper.removeMarkers("key(_is)_re*pur+cha,se_-use.r")
    )
    /**
     * Returns 0 when nothing is stored.
     */
    val displayUserCount: Int get() {
        return prefs.getInt(AppHelper.removeMarkers("dis(pla)y_u*ser+_co,ins"), 0)
    }



}
