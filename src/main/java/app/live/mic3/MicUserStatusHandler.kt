/*
 * Routes a mic seat action by its micStatus to one of three volumeUpdater dialogs: confirm, mic
 * menu or mic action.
 */
package app.live.mic3

import app.text.AppHelper
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import kotlin.jvm.internal.Lambda

class MicUserStatusHandler(val owner: MelraRaPartyController) : Lambda<Unit>(1), Function1<LiveMicUserInfo, Unit> {
    override fun invoke(info: LiveMicUserInfo) {
        // A null status returns at once, and a status that matches none of the three strings does
        // nothing.
        val status = info.micStatus ?: return
        if (status == AppHelper.removeMarkers("loc(k")) {
            owner.volumeUpdater.showConfirmDialog(info)
        } else if (status == AppHelper.removeMarkers("emp(ty")) {
            owner.volumeUpdater.showMicMenu(info)
        } else if (status == AppHelper.removeMarkers("tak(en")) {
            owner.volumeUpdater.showMicActionDialog(info)
        }
    }
}
