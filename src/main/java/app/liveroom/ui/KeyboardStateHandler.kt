/*
 * Receives keyboard visibility from GamePanelHolder's VisibilityObserver and logs it. When the
 * keyboard closes, it dismisses the holder's input dialog if that dialog is showing. Every change,
 * open or closed, is then posted under codes 4125 and 8206.
 */
package app.liveroom.ui

import logging.Logger
import app.logformat.LogFormatter
import app.eventbus.EventBus
import app.live.message.NotificationCmdAck
import app.model3.TaggedValue
import app.text.AppHelper

internal class KeyboardStateHandler(
    private val owner: GamePanelHolder,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val isOpen = p1
        val tag = AppHelper.removeMarkers("Roo(mCh)atB*tnC+ont,rol-ler")
        LogFormatter.appendAndLog("key(boa)rd *isO+pen, ", StringBuilder(), isOpen, Logger, tag)
        if (!isOpen) {
            val inputDialog = owner.inputDialog
            if (inputDialog != null && inputDialog.isShowing) {
                inputDialog.dismiss()
            }
        }
        EventBus.post(TaggedValue(4125, isOpen))
        EventBus.post(NotificationCmdAck(8206, isOpen))
    }
}
