/*
 * Exposes a lazily opened preference store as a public Lazy.
 */
package app.settings.store

import app.prefs.PrefsFactory
import app.text.AppHelper

object PayPrefs {
    @JvmStatic
    val prefs= lazy {
        PrefsFactory.getPreference(AppHelper.removeMarkers("sp_(pay"), false) }
}
