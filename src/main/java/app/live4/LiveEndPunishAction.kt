/*
 * Ends the anchor's live with a fixed reason only when the command's action equals the expected
 * marker-stripped value and AppUtils reports a supported version; otherwise it returns without
 * effect.
 */
package app.live4

import app.session2.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.msg.nimsdk.customcmd.AnchorPunishCmd

class LiveEndPunishAction(
    private val command: AnchorPunishCmd,
    private val listener: AnchorLiveEndController,
) : () -> Unit {
    override fun invoke() {
        if (AppHelper.removeMarkers("liv(e_e)nd") != command.action) {
            return
        }
        if (!AppUtils.isSupportedVersion()) {
            return
        }
        val reason = AppHelper.removeMarkers("end(_by)_se*rve+r")
        val tag = AnchorLiveEndController.TAG
        this.listener.endLive(reason)
    }
}
