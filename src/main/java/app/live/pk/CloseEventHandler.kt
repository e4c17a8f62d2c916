/*
 * Runs when the invite countdown state emits: posts a notification command event on the bus, then
 * dismisses the invite dialog, whatever the Boolean value.
 */
package app.live.pk

import app.eventbus.EventBus
import app.live.message.NotificationCmdEvent

class CloseEventHandler(private val mContext: PkInviteDialog) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        EventBus.postEvent(NotificationCmdEvent(69633, 1))
        mContext.dismiss()
    }

}
