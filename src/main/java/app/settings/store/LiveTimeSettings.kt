/*
 * Reads four timing ints from a preference store that each instance opens lazily. There are no
 * setters here. Absent keys return 0, except getRunwayMaxLen, which returns 30.
 */
package app.settings.store

import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.text.AppHelper

class LiveTimeSettings {
    fun getPrefs(): PreferenceStore {
        return prefsLazy.value as PreferenceStore
    }

    private val prefsLazy: Lazy<PreferenceStore?> = lazy { PrefsFactory.getPreference(
        AppHelper.removeMarkers("gif(t_c)onf*ig"), false) }

    fun getEnterTime(): Int {
        return getPrefs().getInt(AppHelper.removeMarkers("ent(er_)tim*e"), 0)
    }
    fun getPayTime(): Int {
        return getPrefs().getInt(AppHelper.removeMarkers("sto(p_t)ime"), 0)
    }
    fun getConditionTime(): Int {
        return getPrefs().getInt(AppHelper.removeMarkers("exi(t_t)ime"), 0)
    }

    fun getRunwayMaxLen(): Int {
        return getPrefs().getInt(AppHelper.removeMarkers("run(way)_ma*x_l+en"), 30)
    }


}
