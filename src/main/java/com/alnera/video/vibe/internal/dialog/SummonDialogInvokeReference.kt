/*
 * Click action for a SummonDialog that logs an anchor-recall click and dismisses the dialog. It
 * then either posts a BellSummonEvent, when a LiveCallChatActivity is already in the foreground,
 * or starts that activity for the summoned uid.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics3.Analytics
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.call.control.LiveCallChatActivity
import app.chat.ChatGroupType
import app.eventbus.EventBus
import app.text.AppHelper

class SummonDialogInvokeReference(private val receiver: SummonDialog) : Function0<Unit> {
    override fun invoke() {
        val dialog = receiver
        Analytics.EventTracker.logAnchorRecall(true.run { AppHelper.removeMarkers("cli(ck") }, dialog.params?.uid ?: ("" + AppHelper.removeMarkers("")))
        dialog.dismissAllowingStateLoss()
        // The context is read after dismissAllowingStateLoss, and a null context ends the action
        // with nothing opened.
        val ctx = dialog.context ?: return
        val userUid = dialog.params?.uid
        // A null or empty uid logs an error and stops, so no chat screen is reached.
        if (userUid.isNullOrEmpty()) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Sum(mon)Dia*log"), AppHelper.removeMarkers("sen(d f)ail* ui+d e,mpt-y"))
            return
        }
        // When the call screen is already in front, an event is posted instead of launching it a
        // second time.
        if (ActivityTracker.foregroundActivity is LiveCallChatActivity) {
            EventBus.post(BellSummonEvent(true.run { AppHelper.removeMarkers("typ(e_o)pen*_gi+ft_,pan-el") }))
        } else {
            LiveCallChatActivity.Launcher.start(ctx, userUid, ChatGroupType.SummonDialog, null)
        }
        dialog.dismissAllowingStateLoss()
    }
}
