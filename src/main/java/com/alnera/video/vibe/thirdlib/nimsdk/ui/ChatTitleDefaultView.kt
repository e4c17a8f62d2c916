/*
 * Builds the default chat title bar: it inflates its layout into itself, binds the avatar, icons,
 * texts and banner area, and shows a fixed placeholder image in the avatar. Banner entries go to a
 * ChatTitleScroller that is created on first use inside the tips container and then cached, with
 * no listener attached. The online-status icon is chosen from the given status and hidden for any
 * status it does not map.
 */
package com.alnera.video.vibe.thirdlib.nimsdk.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.config8.OnlineStatus
import app.image.target.ImageLoader
import app.storage.AppUtils
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.background.DtBackgroundView
import com.alnera.video.vibe.design.component.image.RoundImageView
import androidx.lifecycle.coroutineScope

class ChatTitleDefaultView(context: Context, attrs: AttributeSet) :
    ConstraintLayoutWrapper(context, attrs) {

    var cachedTipsController: ChatTitleScroller? = null

    /**
     * This initializer inflates the layout into the view and must stay first, since every
     * findViewById field below runs after it in declaration order and would find nothing
     * otherwise.
     */
    val avatarView: RoundImageView =
        LayoutInflaterHolder.from(context).inflate(R.layout.s11, this, true).run {
            setBackgroundColor(context.getColor(R.color.cua))
            findViewById(R.id.ivAvatar)
        }

    val tipsContainer: FrameLayout = findViewById(R.id.ns5)

    val bannerBackground: DtBackgroundView = findViewById(R.id.n0a)

    val divider: View = findViewById(R.id.gw8)

    val actionIcon: ImageView = findViewById(R.id.nm5)

    val reportIcon: ImageView = findViewById(R.id.ivReport)

    val onlineStatusIcon: ImageView = findViewById(R.id.nze)

    val titleText: TextView = findViewById(R.id.g8d)

    val badgeIcon: ImageView = findViewById(R.id.nxm)

    val subtitleText: TextView = findViewById(R.id.g8m)

    val arrowIcon: ImageView = findViewById(R.id.o94)

    val footerView: View = findViewById(R.id.nb6)

    init {
        ImageLoader.loadResource(
            context,
            avatarView,
            R.mipmap.sll
        )
    }

    private val tipsController: ChatTitleScroller
        get() = cachedTipsController ?: run {
            ChatTitleScroller(tipsContainer) {
                findViewTreeLifecycleOwner()?.let { it.lifecycle.coroutineScope }
            }.apply {
                listener = null
                cachedTipsController = this
            }
        }

    fun setBanner(list: MutableList<ChatTitleIntimacyView.BannerInfo>) {
        // An empty list hides the tips area and its background, yet is still handed to setTitles.
        val hasTitles = list.isNotEmpty()
        tipsContainer.visibility = if (hasTitles) VISIBLE else GONE
        bannerBackground.visibility = if (hasTitles) VISIBLE else GONE
        tipsController.setTitles(list)
    }

    fun setOnlineStatus(onlineStatus: OnlineStatus) {
        // Any status other than the three listed maps to 0, which hides the icon and sets no
        // drawable.
        val iconRes = when (onlineStatus) {
            OnlineStatus.Online -> R.mipmap.sxc
            OnlineStatus.Busy -> R.mipmap.sx_
            OnlineStatus.Offline -> R.mipmap.sx1
            else -> 0
        }
        AppUtils.setVisible(onlineStatusIcon, iconRes != 0)
        onlineStatusIcon.setImageResource(iconRes)
    }
}
