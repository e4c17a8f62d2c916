/*
 * Reads one stored referral string from a preference store that is opened lazily.
 */
package app.settings.store

import app.prefs.PrefsFactory
import app.prefs.PreferenceStore
import app.text.AppHelper

object ReferrerStore {
    val prefsLazy: Lazy<PreferenceStore?> = lazy {
        PrefsFactory
            .getPreference(AppHelper.removeMarkers("sp_(inv)ite"), false)
    }

    @JvmStatic
    val utmSource: String
        get() = (prefsLazy.value as PreferenceStore).getString(AppHelper.removeMarkers("utm(_so)urc*e"),AppHelper.removeMarkers(""))
}
