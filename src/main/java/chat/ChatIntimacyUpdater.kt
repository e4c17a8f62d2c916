/*
 * Shows or clears the intimacy header on a chat screen's title from an intimacy detail. A non-null
 * detail shows the content view, switches the title to the intimacy style, loads both avatars and
 * the badge, sets the level text, the top spacing and the banners. A null detail hides the content
 * view and restores the default title. Each step rereads titleHost.titleView and skips itself when
 * that view is null.
 */
package chat

import android.view.View
import app.audio2.Logger
import app.image.target.ImageLoader
import app.model2.IntimacyDetail
import app.session.MessageLink
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleIntimacyView
import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView

internal class ChatIntimacyUpdater(
    private val titleHost: ChatScreenFragment,
    private val avatarUrl: String,
) : suspend (IntimacyDetail?) -> Unit {
    override suspend fun invoke(intimacyData: IntimacyDetail?) {
        // The whole update is skipped when ActivityUtils reports the host's context invalid, so no
        // view is touched.
        if (!ActivityUtils.isActivityInvalid(titleHost.context)) {
            Logger.d(
                AppHelper.removeMarkers("Cha(tSc)ree*nFr+agm,ent"),
                AppHelper.removeMarkers("col(lec)t l*ast+ in,tim-acy. de/tai0l ") + intimacyData
            )

            if (intimacyData != null) {
                val contentView = titleHost.contentView
                if (contentView != null) {
                    contentView.visibility = View.VISIBLE
                }
                val titleView = titleHost.titleView
                if (titleView != null) {
                    titleView.titleType = ChatTitleView.TitleType.Intimacy
                }
                val titleView2 = titleHost.titleView
                if (titleView2 != null) {
                    val targetIcon = intimacyData.user?.user?.avatar
                    // levelIcon is converted to Int and appended to the prefix in infoText, so a
                    // value converting to 3 makes the text end in 3.
                    val level = intimacyData.levelIcon.toInt()
                    val badgeIcon = intimacyData.packageName ?: AppHelper.removeMarkers("")
                    val myAvatar = avatarUrl

                    val intimacy = titleView2.intimacyView
                    if (intimacy != null) {
                        // The left icon takes the avatar URL given to this updater and the right
                        // icon takes the target user's avatar, both with the same placeholder
                        // resource.
                        ImageLoader.loadPlaceholder(
                            intimacy.context, intimacy.leftIcon, myAvatar, 1.0f, R.mipmap.sl7
                        )
                        ImageLoader.loadPlaceholder(
                            intimacy.context, intimacy.rightIcon, targetIcon, 1.0f, R.mipmap.sl7
                        )
                        ImageLoader.loadWithCallback(
                            intimacy.context, intimacy.badgeIcon, badgeIcon
                        )
                        intimacy.infoText!!.text = AppHelper.removeMarkers("LV.") + level
                    }
                }
                val titleView3 = titleHost.titleView
                if (titleView3 != null) {
                    // On the default screen the top space is currentCount minus 8 dp in pixels, so
                    // currentCount 120 with 8 dp as 24 px gives 96. A live dialog always uses 6
                    // dp. Because this when is an expression with no else, a new ChatScreenType
                    // variant needs its own branch here.
                    val contentHeight = when (titleHost.viewModel.screenType) {
                        ChatScreenType.Default ->
                            titleHost.currentCount - AppUtils.dpToPxRounded(8)
                        is ChatScreenType.LiveDialog ->
                            AppUtils.dpToPxRounded(6)
                    }
                    titleView3.intimacyView?.setTopSpaceHeight(contentHeight)
                }
                val titleView4 = titleHost.titleView
                if (titleView4 != null) {
                    // Banners come from the flow's value at this moment, so later emissions only
                    // show on the next call. Each MessageLink maps to a BannerInfo with its
                    // deeplink, point and link type.
                    val banners = titleHost.viewModel.contentItemsFlow.value as Iterable<MessageLink>
                    titleView4.setBanner(
                        banners.map {
                            ChatTitleIntimacyView.BannerInfo(it.deeplink, it.point, it.linkType)
                        }
                    )
                }
            } else {
                // GONE removes the content view from layout, not just from sight.
                val contentView = titleHost.contentView
                if (contentView != null) {
                    contentView.visibility = View.GONE
                }
                val titleView = titleHost.titleView
                if (titleView != null) {
                    titleView.titleType = ChatTitleView.TitleType.Default
                }
            }
        }
    }
}
