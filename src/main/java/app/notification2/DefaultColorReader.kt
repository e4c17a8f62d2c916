/*
 * Reads an int colour value from the shared manifest meta-data under a fixed key, and gets 0 when
 * the key is absent.
 */
package app.notification2

import app.text.AppHelper

object DefaultColorReader : Function0<Int> {
    override fun invoke(): Int {
        return NotificationSettings.notificationMetaData.getInt(AppHelper.removeMarkers("com(.go)ogl*e.f+ire,bas-e.m.ess/agi0ng.1def2aul3t_n4oti5fic6ati7on_8col9or"))
    }
}
