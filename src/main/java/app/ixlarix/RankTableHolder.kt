/*
 * Lazily reads a boolean preference, falling back to false, once per holder.
 */
package app.ixlarix

import app.prefs.PrefsFactory
import app.text.AppHelper

class RankTableHolder {
    val rankTableEnabled = lazy {
        PrefsFactory.getPreference(AppHelper.removeMarkers("ran(k_t)abl*e"), false)
    }
}
