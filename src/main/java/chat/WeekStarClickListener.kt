package chat

import android.view.View
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.lib_commons.model.GiftInfo

/**
 * Tap on the gift panel's week-star banner, which shows only while a week-star gift is selected:
 * opens the deep link of that gift's activity. Without a selected gift, activity or link nothing
 * happens.
 */
class WeekStarClickListener(private val panel: GiftPanelView) : (View) -> Unit {
    override fun invoke(view: View) {
        val index = panel.selectedGiftIndex
        if (index < 0 || (panel.giftAdapter.items?.size ?: 0) <= index) {
            return
        }
        val gift = panel.giftAdapter.getItem(index) as GiftInfo? ?: return
        DeepLinkNavigator.navigate(view.context, gift.giftActivityInfo?.deeplink)
    }
}
