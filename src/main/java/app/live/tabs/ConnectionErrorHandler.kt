/*
 * Shows a short toast, calls closeInviteMic on the card's user if one is set, then refreshes the
 * card's action button.
 */
package app.live.tabs

import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class ConnectionErrorHandler(
    private val dialog: UserInfoCardFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        ToastUtils.showShortToastRes(R.string.fgi)
        dialog.userInfo?.closeInviteMic()
        dialog.updateActionButton()
    }
}
