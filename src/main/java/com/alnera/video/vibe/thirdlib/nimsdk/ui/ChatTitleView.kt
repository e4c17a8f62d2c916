package com.alnera.video.vibe.thirdlib.nimsdk.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.config8.OnlineStatus
import com.bumptech.glide.Glide

/**
 * Title bar of the 1:1 chat screen: the default title (avatar, name, online status, banners) and
 * the intimacy title, one of them shown according to titleType.
 */
class ChatTitleView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /** Which of the two titles is shown. */
    enum class TitleType {
        Default,
        Intimacy
    }

    val defaultView: ChatTitleDefaultView = ChatTitleDefaultView(context, attrs).also { addView(it) }

    val intimacyView: ChatTitleIntimacyView? = ChatTitleIntimacyView(context, attrs).also {
        it.visibility = GONE
        addView(it)
    }

    var onUserInfoClick: (() -> Unit)? = null
    var onBackClick: (() -> Unit)? = null
    var onReportClick: (() -> Unit)? = null
    var onAvatarClick: (() -> Unit)? = null
    var onMenuClick: (() -> Unit)? = null

    var titleType: TitleType = TitleType.Default
        set(value) {
            field = value
            defaultView.visibility = if (value == TitleType.Default) VISIBLE else GONE
            intimacyView?.visibility = if (value == TitleType.Intimacy) VISIBLE else GONE
        }

    init {
        defaultView.avatarView.setOnClickListener { onUserInfoClick?.invoke() ?: onAvatarClick?.invoke() }
        defaultView.titleText.setOnClickListener { onUserInfoClick?.invoke() }
        defaultView.actionIcon.setOnClickListener { onBackClick?.invoke() }
        defaultView.reportIcon.setOnClickListener { onReportClick?.invoke() ?: onMenuClick?.invoke() }
        intimacyView?.closeIcon?.setOnClickListener { onBackClick?.invoke() }
        intimacyView?.reportIcon?.setOnClickListener { onReportClick?.invoke() ?: onMenuClick?.invoke() }
    }

    /** Pads the default title from the top, e.g. below the status bar. */
    fun setDefaultTitlePaddingTop(top: Int) {
        defaultView.setPadding(defaultView.paddingLeft, top, defaultView.paddingRight, defaultView.paddingBottom)
    }

    fun setTipsListener(listener: TitleIntimacyListener?) {
        intimacyView?.tipsListener = listener
    }

    /** Shows the peer's name and avatar. */
    fun setUserInfo(userId: String?, name: String?, iconUrl: String?) {
        defaultView.titleText.text = name ?: userId
        Glide.with(defaultView.avatarView).load(iconUrl).into(defaultView.avatarView)
    }

    fun setOnlineStatus(onlineStatus: OnlineStatus) {
        defaultView.setOnlineStatus(onlineStatus)
    }

    fun setOnlineStatus(onlineStatus: OnlineStatus, lastActiveTime: Long) {
        defaultView.setOnlineStatus(onlineStatus)
    }

    /** Banners go to the title that is shown. */
    fun setBanner(list: List<ChatTitleIntimacyView.BannerInfo>) {
        if (titleType == TitleType.Intimacy) {
            intimacyView?.setBanner(list.toMutableList())
        } else {
            defaultView.setBanner(list.toMutableList())
        }
    }

    /** Shows the intimacy celebration after a call: both avatars and the added score. */
    fun showCallIntimacyCelebration(selfAvatar: String?, peerAvatar: String?, addScore: Int, finished: Boolean) {
        val view = intimacyView ?: return
        titleType = TitleType.Intimacy
        Glide.with(view.leftIcon).load(selfAvatar).into(view.leftIcon)
        Glide.with(view.rightIcon).load(peerAvatar).into(view.rightIcon)
        view.infoText.text = "+$addScore"
        if (finished) {
            view.animationView.playAnimation()
        }
    }
}
