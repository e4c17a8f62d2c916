/*
 * On click, passes the gift activity's deeplink and the panel's context to DeepLinkNavigator.
 * Nothing happens if the deeplink is null or StringUtils2.isEmpty finds it empty.
 */
package chat

import android.view.View
import app.strings.StringUtils2
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo

class GiftDeeplinkOpenAction(private val giftActivity: GiftActivityInfo, private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(arg0: View) {
        giftActivity.deeplink?.let {
            val dl = it.takeIf { d -> !StringUtils2.isEmpty(d) }
            if (dl != null) {
                DeepLinkNavigator.navigate(panel.context, dl)
            }
        }
    }
}
