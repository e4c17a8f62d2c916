/*
 * On success, posts a notification event, opens the PK room dialog from the same activity, and
 * then closes the match dialog and its content dialog.
 */
package app.live.pk

import app.eventbus.EventBus as AppEventBus
import app.live.message.NotificationCmdEvent

class DismissAndTrackAction(private val fragment: PkMatchDialog) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        AppEventBus.post(NotificationCmdEvent(69633, 1))
        PkRoomDialogFragment.PkRoomDialogLauncher.show(fragment.activity)
        fragment.contentDialog?.dismiss()
        fragment.dismiss()
    }
}
