/*
 * Logs a live-close analytics event with its own label and the current user's id when invoked.
 */
package app.chatroom.ui

import app.analytics3.EventTracker
import app.user.SessionHolder.UserManager
import app.text.AppHelper

internal object CancelAction : () -> Unit {
    override fun invoke() {
        EventTracker.logLiveCloseLive(AppHelper.removeMarkers("can(cel"), UserManager.uid)
    }
}
