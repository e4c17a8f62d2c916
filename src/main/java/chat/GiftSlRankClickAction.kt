/*
 * Click handler that opens the gift activity's slRankDeeplink through DeepLinkNavigator with the
 * panel's context, then records a ranking click through EventTracker.
 */
package chat

import android.view.View
import app.analytics3.EventTracker
import app.strings.StringUtils2
import app.text.AppHelper
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo

class GiftSlRankClickAction(private val giftActivity: GiftActivityInfo, private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(arg0: View) {
        giftActivity.slRankDeeplink?.let {
            val deeplink = it.takeIf { d -> !StringUtils2.isEmpty(d) }
            if (deeplink != null) {
                DeepLinkNavigator.navigate(panel.context, deeplink)
                // The event is logged only after a non-empty deeplink has been navigated to, so
                // null or empty links log nothing.
                EventTracker.logRoomSlRanking(AppHelper.removeMarkers("cli(ck"))
            }
        }
    }
}
