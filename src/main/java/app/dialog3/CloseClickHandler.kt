/*
 * Handles a click by logging the marker-stripped close action on the notification settings dialog
 * and then dismissing it.
 */
package app.dialog3

import app.text.AppHelper

class CloseClickHandler(private val dialog: NotificationSettingsDialog) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val view = value as android.view.View
        val action = AppHelper.removeMarkers("clo(se")
        dialog.logEvent(action)
        dialog.dismiss()
    }
}
