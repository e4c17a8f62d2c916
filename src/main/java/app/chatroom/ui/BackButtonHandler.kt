/*
 * Decides what the back button does from the confirm button's current text. One string finishes
 * the activity, and another finishes it and then shows the live room exit dialog. Any other text
 * leads to state checks: a ready anchor exits to live at once, a ready non-anchor gets a confirm
 * dialog first, and a user who is not ready finishes to live directly.
 */
package app.chatroom.ui

import android.view.View
import app.audio2.Logger
import app.dialog5.MessageDialogs
import app.live3.LiveRoomController
import app.locator.ResourceHelper

class BackButtonHandler(
    private val owner: SettleFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val text = owner.tvConfirm.text
        if (text == app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.ivw)) {
            owner.requireActivity().finish()
        } else if (text == app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.v8m)) {
            owner.requireActivity().finish()
            ResourceHelper.requireService(LiveRoomController::class.java).showExitDialog(owner.requireActivity())
        } else {
            if (owner.isReady) {
                if (owner.isAnchor) {
                    owner.exitToLive(app.text.StringDecoder.AppHelper.removeMarkers("cli(ck"))
                } else {
                    val tag = app.text.StringDecoder.AppHelper.removeMarkers("Liv(eCa)llE*ndF+rag,men-t")
                    val message = app.text.StringDecoder.AppHelper.removeMarkers("sho(wBa)ckL*ive+Sec,ond-Con.fir/mDi0alo1g")
                    Logger.info(tag, message)
                    val title = app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.iqq)
                    val content = app.audio2.ResourceUtils.getString3(com.alnera.video.vibe.R.string.iem)
                    // The dialog is stored in owner.confirmDialog, the slot ShowConfirmDialog also
                    // checks; confirming runs ConfirmClickAction, and cancelling only logs.
                    owner.confirmDialog = MessageDialogs.showMessageDialog(owner.hostActivity, title, content, ConfirmClickAction(owner), 0, 8388611, CancelDialogAction, null, 560)
                }
            } else {
                owner.finishToLive()
            }
        }
    }

}
