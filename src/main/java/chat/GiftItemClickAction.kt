/*
 * Click handler that opens the deeplink from the activity info of the gift currently selected in
 * the panel.
 */
package chat

import android.view.View
import app.coroutine.intrinsics.CommonUtils
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.lib_commons.model.GiftInfo

class GiftItemClickAction(private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(arg0: View) {
        // Returns at once when CommonUtils.isInterviewee() is true.
        if (CommonUtils.isInterviewee()) return
        // Guards the index: with 3 items, a selectedGiftIndex of 3 is skipped and 2 is read; a
        // null item list counts as size 0.
        if ((panel.giftAdapter.items?.size ?: 0) > panel.selectedGiftIndex) {
            (panel.giftAdapter.getItem(panel.selectedGiftIndex) as GiftInfo?)?.giftActivityInfo?.let { info ->
                DeepLinkNavigator.navigate(panel.context, info.deeplink)
            }
        }
    }
}
