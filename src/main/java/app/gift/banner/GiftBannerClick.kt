/*
 * On a banner click, opens the gift activity's deeplink through the navigator, using the banner
 * group's context.
 */
package app.gift.banner

import android.view.View
import app.strings.StringUtils2
import app.upload3.DeepLinkNavigator
import com.alnera.video.vibe.internal.widget.gift.GiftFloatingBannerGroupView
import com.alnera.video.vibe.lib_commons.model.GiftActivityInfo

class GiftBannerClick(
    private val giftInfo: GiftActivityInfo,
    private val bannerGroupView: GiftFloatingBannerGroupView
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        // A null or blank deeplink makes the click do nothing.
        val deeplink = giftInfo.deeplink ?: return
        val validDeeplink = deeplink.takeIf {
            !StringUtils2.isBlankText(it)
        } ?: return
        DeepLinkNavigator.instance.navigate(bannerGroupView.context, validDeeplink)
    }
}
