/*
 * On a data result from the invite request, marks the tapped request invited, shows a short toast
 * and dismisses the loading dialog if it exists.
 */
package room.dialog

import app.audio2.ToastUtils
import app.live.model.UserInfo4 as InviteMessage
import com.alnera.video.vibe.R

class ApplySuccessHandler(val request: InviteMessage, val fragment: RoomMicDialogFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        request.markInvited()
        ToastUtils.showShortToastRes(R.string.fgi)
        fragment.dialog?.dismiss()
    }
}
