/*
 * View click callback that navigates to the gift activity's deeplink with the panel's context. A
 * null deeplink, or one that StringUtils2.isEmpty treats as empty, is ignored.
 */
package chat

import android.view.View
import app.strings.StringUtils2
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo

class GiftDeeplinkNavAction(private val giftActivity: GiftActivityInfo, private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(arg0: View) {
        giftActivity.deeplink?.let {
            val deeplink = it.takeIf { d -> !StringUtils2.isEmpty(d) }
            if (deeplink != null) {
                DeepLinkNavigator.navigate(panel.context, deeplink)
            }
        }
    }
}
