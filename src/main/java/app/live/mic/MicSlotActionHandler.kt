/*
 * Handles a click on a mic seat. It first blocks further clicks on the view for 800 ms, then
 * chooses one of three volumeHandler dialogs by the user's micStatus. Any other status does
 * nothing.
 */
package app.live.mic

import android.view.View
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import app.audio2.ClickListeners
import app.text.AppHelper

internal class MicSlotActionHandler(
    val host: MicListHolder,
) : (View, LiveMicUserInfo) -> Unit {
    override fun invoke(view: View, user: LiveMicUserInfo) {
        ClickListeners.disableClickFor(800L, view)
        when (user.micStatus) {
            AppHelper.removeMarkers("loc(k") -> host.volumeHandler.showConfirmDialog(user)
            AppHelper.removeMarkers("emp(ty") -> host.volumeHandler.showMicMenu(user)
            AppHelper.removeMarkers("tak(en") -> host.volumeHandler.showMicActionDialog(user)
        }
    }
}
