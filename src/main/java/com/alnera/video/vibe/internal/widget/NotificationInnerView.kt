/*
 * Shows one in-app notification banner at a time, sliding it down from above the screen and back
 * up. bind stores the notification, sets the visibility of the shared layout and of each cached
 * card, removes card containers that belong to other types, then fills in the card for the current
 * type. It then restarts the shared animator from -measuredHeight to statusBarHigh and posts
 * hideRunnable with a delay chosen by type. While canSwipe is true, touches drag the banner, and a
 * release after more than 40px of vertical travel slides it out; animateHide slides it out without
 * a drag.
 */
package com.alnera.video.vibe.internal.widget

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.analytics3.Analytics
import app.audio2.ClickListeners
import app.audio2.GradientBitmapFactory
import app.audio2.Logger
import app.audio2.SoundPoolManager
import app.core2.AppContextHolder
import app.image.target.ImageLoader
import app.image.transform.RoundedCornersTransformation
import app.model.action.AnchorMomentData
import app.model.action.ArticleCardAction
import app.model.action.ChatTipData
import app.model.action.GameCenterData
import app.model.action.LiveRoomAction
import app.model.action.PushAction
import app.model.action.RewardAction
import app.notification.NotificationData
import app.notification.NotificationType2
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.ui11.DispatchRunnable2
import app.upload3.StatusViews
import app.vibe.ui.InnerViewWidthProvider
import app.vibe.ui.NotificationClickHandler
import app.vibe.ui.SlideOutAnimatorFactory
import com.bumptech.glide.Glide
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.thirdlib.nimsdk.broadcast.NimNotificationBroadcast
import kotlin.math.abs
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

class NotificationInnerView(activity: Activity) : FrameLayoutWrapper(activity) {

    companion object {
        const val INDEX_NONE = 0

        // 收起通知
        fun animateHide(view: NotificationInnerView) {
            Logger.ErrorLogger.d(view.tag, AppHelper.removeMarkers("run(nab)le *DEF+AUL,T_S-HOW._LI/VE_0TIM1E=") + view.liveHideDelay)
            // Turning canSwipe off first makes onTouchEvent fall back to default handling while
            // the banner leaves.
            view.canSwipe = false
            // Cancelling stops any running slide-in at its current value. The new run then starts
            // from the current translationY, so the banner does not jump.
            view.tsAnim.cancel()
            // 向上滑出的动画
            view.tsAnim.setFloatValues(view.translationY, -view.measuredHeight.toFloat())
            view.tsAnim.start()
        }

        /** The slide-in target of tsAnim: statusBarHigh, read by SlideOutAnimatorFactory. */
        fun slideDistance(view: NotificationInnerView): Float = view.statusBarHigh
    }

    // 缓存各种卡片视图
    private var superWinView: View? = null
    /**
     * momentView, summonBellView and superWinView come from ViewStubs and stay in the tree once
     * inflated; bind only hides them. The last three hold CardViews from createCardContainer,
     * which bind removes and sets to null when another type is bound.
     */
    private var momentView: View? = null
    private var summonBellView: View? = null
    private var recommendLiveView: View? = null
    private var recommendGameView: View? = null
    private var deeplinkView: View? = null

    /**
     * True only from the end of bind until a slide-out starts, either by swipe or by animateHide.
     */
    private var canSwipe : Boolean = false
    /**
     * Raw coordinates of the last ACTION_DOWN. Only ty is read, as the start point of the vertical
     * drag.
     */
    var tx : Float = 0f
    var ty : Float = 0f
    /**
     * The last bound notification, read by isSummonBellOnline. bind assigns it on its first line,
     * so the visibility checks and card setup in bind see the new value.
     */
    private var notification: NotificationData? = null

    private val showDuration : Long = 250L

    /** The duration SlideOutAnimatorFactory gives tsAnim: showDuration. */
    val animDuration : Long get() = showDuration
    /**
     * 5500 ms for most types; liveHideDelay, 8000 ms, is used only for RECOMMEND_LIVE and
     * ANCHOR_LIVE.
     */
    private val autoHideDelay : Long = 2750L * 2
    private val liveHideDelay : Long = 4000L * 2

    private val tag : String = AppHelper.removeMarkers("Not(ifi)cat*ion+Inn,erV-iew")

    /**
     * Computed on first read by InnerViewWidthProvider. It is the resting translationY of a shown
     * banner: the end of the slide-in and the position held during small drags.
     */
    private val statusBarHigh: Float by lazy(InnerViewWidthProvider(this))

    /**
     * One animator is reused for both directions. Each use cancels it, resets its float values and
     * starts it again.
     */
    private val tsAnim: ObjectAnimator by lazy(SlideOutAnimatorFactory(this))

    /**
     * Posted on the view's handler by bind. It is removed on a swipe dismiss, on a click, at the
     * start of the next bind and on detach.
     */
    private val hideRunnable = DispatchRunnable2(this, 5)

    init {
        // With a null root the XML root's layout params are dropped, so full width and
        // wrap-content height are given explicitly in addView.
        val contentView = inflate(context, R.layout.sk6, null)
        this.addView(contentView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * Property initializers run in declaration order, and this one comes after the init block, so
     * the inflated layout is already attached when findViewById runs.
     */
    private val contentView: View? = this.findViewById(R.id.n56)

    // 显示通用类型的通知
    private fun setCommonInfo(notification: NotificationData) {
        val titleTxt: TextView = this.findViewById(R.id.gsu)
        val contentTxt: TextView = this.findViewById(R.id.gan)
        val iconImg: ImageView = this.findViewById(R.id.o_4)
        val timeTxt: TextView = this.findViewById(R.id.gt_)
        val bgImg: ImageView = this.findViewById(R.id.o_g)
        val onlineImg: ImageView = this.findViewById(R.id.o1o)
        val liveImg: ImageView = this.findViewById(R.id.o_b)
        val unreadPointImg: ImageView = this.findViewById(R.id.o45)
        val enterRoomImg: ImageView = this.findViewById(R.id.o1_)
        val liveStateImg: ImageView = this.findViewById(R.id.o4p)
        val goRightTxt: TextView = this.findViewById(R.id.gtx)
        val chatView: View = this.findViewById(R.id.nzr)

        titleTxt.text = notification.title
        // A null content keeps whatever text the view already had from an earlier bind.
        if (notification.content != null){
            contentTxt.text = notification.content
        }
        // iconRes wins over imageUrl, and then bgImg is not loaded. With neither set, the icon and
        // the background keep their previous images.
        if (notification.iconRes != null) {
            iconImg.setImageResource(notification.iconRes!!)
        } else if (notification.imageUrl != null) {
            if (notification.type == NotificationType2.RECOMMEND_CHATROOM) {
                ImageLoader.loadWithTransforms(
                    context,
                    iconImg,
                    notification.imageUrl!!,
                    cornerRadius = 8f
                )
            } else {
                ImageLoader.loadPlaceholder(context, iconImg, notification.imageUrl!!)
            }

            // The same URL is also loaded as the background, with a 12f corner radius.
            ImageLoader.loadWithTransforms(context, bgImg, notification.imageUrl!!, 12f)
        }
        timeTxt.text = StatusViews.getStringRes(R.string.ie6) + AppHelper.removeMarkers(" \u00b7 (now")
        // The chat row is shown only for RECOMMEND_CHATROOM.
        chatView.visibility = if (notification.type == NotificationType2.RECOMMEND_CHATROOM) View.VISIBLE else View.GONE
        //  根据通知类型控制图标可见性
        when (notification.type) {
            // The four anchor and room types show the background and the online and live badges
            // and hide the right-hand label. enterRoomImg appears only for ANCHOR_ONLINE and
            // liveStateImg only for ANCHOR_LIVE.
            NotificationType2.RECOMMEND_CHATROOM,NotificationType2.ANCHOR_ONLINE,NotificationType2.ANCHOR_LIVE,NotificationType2.RECOMMEND_ANCHOR -> {
                enterRoomImg.visibility = if(notification.type == NotificationType2.ANCHOR_ONLINE) View.VISIBLE else View.GONE
                liveStateImg.visibility = if(notification.type == NotificationType2.ANCHOR_LIVE) View.VISIBLE else View.GONE
                goRightTxt.visibility = View.GONE
                bgImg.visibility = View.VISIBLE
                liveImg.visibility = View.VISIBLE
                unreadPointImg.visibility = View.GONE
                onlineImg.visibility = View.VISIBLE

                titleTxt.setTextColor(resources.getColor(R.color.atj, null))
                timeTxt.setTextColor(resources.getColor(R.color.atj, null))
                contentTxt.setTextColor(resources.getColor(R.color.ci6, null))

                if (notification.type == NotificationType2.RECOMMEND_CHATROOM) {
                    // A resource of 0 clears the icon background for chat rooms; the badges get
                    // their own backgrounds.
                    iconImg.setBackgroundResource(0)
                    onlineImg.setBackgroundResource(R.drawable.jxe)
                    liveImg.setBackgroundResource(R.drawable.jxj)
                    return
                } else {
                    iconImg.setBackgroundResource(R.drawable.kho)
                    onlineImg.setBackgroundResource(R.drawable.jxv)
                    liveImg.setBackgroundResource(R.drawable.jxs)
                    return
                }
            }
            // Message-like types hide the background and online badge with INVISIBLE, so they keep
            // their layout space, and show goRightTxt with a label chosen by type.
            NotificationType2.IM,NotificationType2.ANCHOR_RUSH_HOUR_PUSH,NotificationType2.ACTIVATION_REWARD,NotificationType2.SHARE_LIVE_ROOM,NotificationType2.VIP_CARD,NotificationType2.INTERACTIVE,NotificationType2.SIGN_IN,NotificationType2.RELATION_MESSAGE,NotificationType2.GROUP_INVITE -> {
                liveStateImg.visibility = View.GONE
                enterRoomImg.visibility = View.VISIBLE
                unreadPointImg.visibility = View.VISIBLE
                liveImg.visibility = View.GONE

                titleTxt.setTextColor(resources.getColor(R.color.coy, null))
                timeTxt.setTextColor(resources.getColor(R.color.coy, null))
                contentTxt.setTextColor(resources.getColor(R.color.cni, null))

                bgImg.visibility = View.INVISIBLE
                onlineImg.visibility = View.INVISIBLE
                goRightTxt.visibility = View.VISIBLE
                // SHARE_LIVE_ROOM gets one label, SIGN_IN, VIP_CARD and RELATION_MESSAGE share a
                // second, and the remaining types of this group get a third.
                when (notification.type) {
                    NotificationType2.SHARE_LIVE_ROOM -> {
                        goRightTxt.setText(R.string.iyd)
                    }
                    NotificationType2.SIGN_IN,NotificationType2.VIP_CARD,NotificationType2.RELATION_MESSAGE -> {
                        goRightTxt.setText(R.string.ivt)
                    }
                    else -> {
                        goRightTxt.setText(R.string.vfq)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Reuses the cached container and re-adds it if it has been detached. Otherwise
     * createCardContainer builds the card and adds it to this view itself, so that path needs no
     * addView.
     */
    private fun setDeeplinkView(pushAction: PushAction?) {
        val container = deeplinkView?.also {
            if (it.parent == null) {
                addView(it)
            }
        } ?: createCardContainer {
            View.inflate(context, R.layout.sk3, null)
        }.also { deeplinkView = it }
        // While the page is not gone, the richer content is filled in.
        if (pushAction is ArticleCardAction && !ActivityUtils.isGone(context)) {
            container.findViewById<TextView>(R.id.go8)?.text = pushAction.titleColor
            container.findViewById<TextView>(R.id.g4l)?.text = pushAction.contentColor

            container.findViewById<ImageView>(R.id.nyd)?.let {
                ImageLoader.loadWithCallback(context, it, pushAction.title)
            }
            container.findViewById<ImageView>(R.id.nrz)?.let {
                // 1 loads coverStyle through ImageLoader. 2 loads it with Glide at 66dp square,
                // with a centre crop and 12dp rounded corners with a 1dp ci3 stroke. Any other
                // value loads no cover.
                when (pushAction.gradientColor) {
                    1 -> ImageLoader.loadWithCallback(context, it, pushAction.coverStyle)
                    2 -> {
                        val color = context.getColor(R.color.ci3)
                        val strokeWidthPx = AppUtils.dpToPx(1f)
                        val cornerRadiusPx = AppUtils.dpToPx(12f)
                        val transformation = RoundedCornersTransformation(
                            cornerRadiusPx,
                            strokeWidthPx,
                            color
                        )
                        val requestOptions = RequestOptions()
                            .transform(
                                CenterCrop(),
                                transformation
                            )

                        Glide.with(context)
                            .load(pushAction.coverStyle)
                            .override(AppUtils.dpToPxRounded(66), AppUtils.dpToPxRounded(66))
                            .apply(requestOptions)
                            .into(it)
                    }
                }
            }
            // Null lists become empty. If createGradientBitmap returns null, nmk keeps its current
            // image.
            val colors = pushAction.gradientColors ?: emptyList()
            val stops = pushAction.backgroundImageUrls?.toFloatArray() ?: FloatArray(0)
            GradientBitmapFactory.createGradientBitmap(colors, stops)?.run {
                val drawable = BitmapDrawable(context.resources, this)
                container.findViewById<ImageView>(R.id.nmk).setImageDrawable(drawable)
            }
        }
    }

    private fun setMomentInfo(pushAction: PushAction?) {
        // ViewStub.inflate replaces the stub in the tree, so only the first call inflates and
        // later calls reuse momentView. If both are missing, view is null and nothing is filled.
        val view = momentView ?: findViewById<ViewStub>(R.id.gn7)?.inflate().also { momentView = it }

        if (pushAction is AnchorMomentData) {
            view?.findViewById<TextView>(R.id.tvName)?.text = pushAction.title
            view?.findViewById<TextView>(R.id.g4l)?.text = pushAction.subTitle

            view?.findViewById<ImageView>(R.id.nrz)?.let {
                ImageLoader.loadWithTransforms(
                    context,
                    it,
                    pushAction.cover,
                    12f
                )

            }
            view?.findViewById<ImageView>(R.id.ivAvatar)?.let {
                ImageLoader.loadPlaceholder(
                    context,
                    it,
                    pushAction.avatar,
                    placeHolder = R.mipmap.sl7
                )
            }

        }
        // The card is made visible even when the action is not AnchorMomentData; it then shows its
        // earlier contents.
        momentView?.visibility = View.VISIBLE
    }

    private fun setRecommendGame(pushAction: PushAction?) {
        // Same caching as setDeeplinkView: reuse and re-attach, or build and add through
        // createCardContainer.
        val container = recommendGameView?.also {
            if (it.parent == null) {
                addView(it)
            }
        } ?: createCardContainer {
            View.inflate(context, R.layout.skh, null)
        }.also {
            recommendGameView = it
        }

        if (pushAction is GameCenterData) {
            container.findViewById<TextView>(R.id.go8)?.text = pushAction.title
            container.findViewById<TextView>(R.id.g4l)?.text = pushAction.content
            // 12dp corner radius and 1dp stroke, converted to pixels below.
            val cornerRadius = 12
            val strokeWidth = 1
            container.findViewById<ImageView>(R.id.nrz)?.let {
                // A gone page skips only the cover download; the texts are still set.
                if (ActivityUtils.isGone(context)) {
                    return@let
                }

                val color = context.getColor(R.color.ci3)
                val strokeWidthPx = AppUtils.dpToPx(strokeWidth.toFloat())
                val cornerRadiusPx = AppUtils.dpToPx(cornerRadius.toFloat())
                val transformation = RoundedCornersTransformation(
                    cornerRadiusPx,
                    strokeWidthPx,
                    color
                )
                val requestOptions = RequestOptions()
                    .transform(
                        CenterCrop(),
                        transformation
                    )
                Glide.with(context)
                    .load(pushAction.coverUrl)
                    .apply(requestOptions)
                    .into(it)
            }
            container.findViewById<ImageView>(R.id.o20)?.let {
                ImageLoader.loadWithCallback(it.context, it, pushAction.endImageUrl)
            }
        }

    }

    private fun setRecommendLive(pushAction: PushAction?) {
        // Same reuse-or-create pattern as the other card containers.
        val container = recommendLiveView?.also {
            if (it.parent == null) {
                addView(it)
            }
        } ?: createCardContainer {
            View.inflate(context, R.layout.sk5, null)
        }.also {
            recommendLiveView = it
        }

        if (pushAction is LiveRoomAction) {
            container.findViewById<TextView>(R.id.go8)?.text = pushAction.content
            container.findViewById<TextView>(R.id.g4l)?.text = pushAction.endImageUrl
            val cornerRadius = 12
            val strokeWidth = 1
            container.findViewById<ImageView>(R.id.nrz)?.let {
                if (ActivityUtils.isGone(context)) {
                    return@let
                }

                val color = context.getColor(R.color.ci3)
                val strokeWidthPx = AppUtils.dpToPx(strokeWidth.toFloat())
                val cornerRadiusPx = AppUtils.dpToPx(cornerRadius.toFloat())
                val transformation = RoundedCornersTransformation(
                    cornerRadiusPx,
                    strokeWidthPx,
                    color
                )
                val requestOptions = RequestOptions()
                    .transform(
                        CenterCrop(),
                        transformation
                    )
                Glide.with(context)
                    .load(pushAction.title)
                    .apply(requestOptions)
                    .into(it)
            }
            // These two images load even when the page is gone; only the nrz cover honours the
            // isGone check.
            container.findViewById<ImageView>(R.id.nr9)?.let {
                ImageLoader.loadWithCallback(it.context, it, pushAction.midImageUrl)
            }
            container.findViewById<ImageView>(R.id.ny2)?.let {
                ImageLoader.loadWithCallback(it.context, it, pushAction.anchorId)
            }
        }
    }

    private fun setSummonBell(notification: NotificationData) {
        // A non-ChatTipData action fills nothing. bind has then already made the shared layout
        // visible, since isSummonBellOnline is false, so it shows whatever it last held.
        if (notification.action !is ChatTipData) {
            return
        }
        // In the online scene it logs a show event, plays a sound and fills the dedicated card.
        // Any other scene falls back to the shared layout, matching the visibility bind chose.
        if (isSummonBellOnline()) {
            val chatTip = notification.action as ChatTipData
            Analytics.logAnchorComeBackNotifications(
                AppHelper.removeMarkers("sho(w"),AppHelper.removeMarkers("in_(app"),notification.trackingId
            )
            SoundPoolManager.playResource(
                SoundPoolManager.getInstance(AppContextHolder.appInstance),
                R.raw.is2
            )
            // The stub is inflated only on the first online summon bell; later calls reuse the
            // cached card.
            val alias = summonBellView ?: findViewById<ViewStub>(R.id.gi9)?.inflate().also {
                summonBellView = it
            }

            alias?.run {
                findViewById<ImageView>(R.id.nms).let {
                    ImageLoader.loadResource(context, it, R.mipmap.seb)
                }
                findViewById<ImageView>(R.id.nmj).let {
                    ImageLoader.loadResource(context,it, R.mipmap.sup)
                }
                findViewById<ImageView>(R.id.nvg).let {
                    ImageLoader.loadResource(context,it, R.mipmap.spu)
                }
                findViewById<ImageView>(R.id.ivAvatar).let {
                    ImageLoader.loadPlaceholder(context, it, notification.imageUrl)
                }
                findViewById<ImageView>(R.id.nri).let {
                    // An empty country icon hides the flag; otherwise the flag is made visible
                    // again before loading, undoing an earlier hide.
                    if (chatTip.countryIcon.isEmpty()) {
                        ViewUtils.hide(it)
                    } else {
                        it.visibility = View.VISIBLE
                        ImageLoader.loadWithCallback(context, it, chatTip.countryIcon)
                    }
                }
                findViewById<TextView>(R.id.tvName).let {
                    it.text = notification.title
                }
                findViewById<TextView>(R.id.g1c).let {
                    it.text = notification.content
                }
                findViewById<TextView>(R.id.g00).let {
                    val age = chatTip.age
                    if (age.isNotEmpty()) {
                        it.text = age
                        it.visibility = View.VISIBLE
                    } else {
                        ViewUtils.hide(it)
                    }
                }
                // Inside run, this is the summon bell card, not the banner, so the handler
                // receives the card view together with the notification and chatTip.
                ClickListeners.setOnClick(
                    findViewById<View>(R.id.g_h),
                    NotificationClickHandler(
                        notification,
                        this,
                        chatTip
                    )
                )

            }

            summonBellView = alias

        } else {
            setCommonInfo(notification)
        }

    }

    private fun setSuperWinInfo(pushAction: PushAction?) {
        // Without a cached view it inflates stub gi0 but discards the result of inflate. It uses
        // the ncp view found in this view afterwards instead.
        var contentView = superWinView ?: findViewById<ViewStub>(R.id.gi0)?.inflate().let {
            findViewById<View>(R.id.ncp)
        }

        (pushAction as? RewardAction)?.let { rewardAction ->
            contentView.findViewById<TextView>(R.id.g15)?.let {
                it.text = rewardAction.score.toString()
            }
        }
        superWinView = contentView
        contentView.visibility = View.VISIBLE
    }

    /**
     * Wraps content in a CardView sized MATCH_PARENT (-1) by WRAP_CONTENT (-2), with no elevation
     * and 12dp corners. It adds the card to this view with 10dp margins on every side and returns
     * it. Each call adds a new card, so callers store the result and reuse it.
     */
    fun createCardContainer(content: () -> View): CardView {
        val cardContainer = CardView(context)

        cardContainer.addView(content(), ViewGroup.LayoutParams(-1, -2))
        cardContainer.setCardElevation(0f)
        cardContainer.setRadius(AppUtils.dpToPx(12f))
        this.addView(cardContainer, MarginLayoutParams(-1, -2).apply {
            val margin = AppUtils.dpToPxRounded(10)
            setMargins(margin, margin, margin, margin)
        })

        return cardContainer
    }

    fun isSummonBellOnline(): Boolean {
        // True only for a ChatTipData action whose scene equals this exact string; a null
        // notification or any other action gives false.
        return (notification?.action as? ChatTipData)?.scene == "summon_bell_anchor_online"
    }

    fun bind(notification: NotificationData, intent: Intent) {
        this.notification = notification

        this.contentView?.let {
            // The shared layout is for types that have no dedicated card, and for a summon-bell
            // notification whose scene is not online.
            it.visibility = if (notification.type !in arrayOf(
                    NotificationType2.SUPER_WIN,
                    NotificationType2.MOMENT_NOTICE,
                    NotificationType2.RECOMMEND_LIVE,
                    NotificationType2.RECOMMEND_GAME,
                    NotificationType2.COMMON_PUSH,
                    NotificationType2.SUMMON_BELL
                ) || (notification.type == NotificationType2.SUMMON_BELL && !isSummonBellOnline())
            ) View.VISIBLE else View.GONE
        }
        // The summon bell card is shown only for the online scene; every other bind hides it.
        this.summonBellView?.let { it.visibility = if (notification.type == NotificationType2.SUMMON_BELL && isSummonBellOnline() ) View.VISIBLE else View.GONE }
        this.superWinView?.let {
            it.visibility = if (notification.type == NotificationType2.SUPER_WIN) View.VISIBLE else View.GONE
        }
        this.momentView?.let {
            it.visibility = if (notification.type == NotificationType2.MOMENT_NOTICE) View.VISIBLE else View.GONE
        }

        // A card container for another type is removed and its field cleared, so the next bind of
        // that type builds a fresh card. One whose parent is not this view stays cached.
        this.recommendLiveView?.let {
            if (notification.type != NotificationType2.RECOMMEND_LIVE) {
                if (it.parent == this) {
                    removeView(it)
                    recommendLiveView = null
                }
            }
        }
        this.recommendGameView?.let {
            if (notification.type != NotificationType2.RECOMMEND_GAME) {
                if (it.parent == this) {
                    removeView(it)
                    recommendGameView = null
                }
            }
        }
        this.deeplinkView?.let {
            if (notification.type != NotificationType2.COMMON_PUSH) {
                if (it.parent == this) {
                    removeView(it)
                    deeplinkView = null
                }
            }
        }

        val action = notification.action
        when (notification.type) {
            NotificationType2.SUPER_WIN -> {
                setSuperWinInfo(action)
            }

            NotificationType2.MOMENT_NOTICE -> setMomentInfo(action)
            NotificationType2.RECOMMEND_LIVE -> setRecommendLive(action)
            NotificationType2.RECOMMEND_GAME -> setRecommendGame(action)
            NotificationType2.COMMON_PUSH -> setDeeplinkView(action)
            NotificationType2.SUMMON_BELL -> setSummonBell(notification)
            else -> setCommonInfo(notification)
        }
        // Removing the hide posted by an earlier bind gives the new notification its full delay.
        handler?.removeCallbacks(hideRunnable)
        translationY = 0f
        if (tsAnim.isRunning) {
            tsAnim.cancel()
        }
        // Slides from fully above (-measuredHeight) to statusBarHigh. measuredHeight comes from
        // the last measure pass and is 0 before the first one.
        tsAnim.setFloatValues(-measuredHeight.toFloat(), statusBarHigh)
        tsAnim.start()
        Logger.ErrorLogger.d(
            tag,
            AppHelper.removeMarkers("inf(o.t)ype*=") + notification.type.toString() + AppHelper.removeMarkers(" DE(FAU)LT_*SHO+W_L,IVE-_TI.ME=") + liveHideDelay
        )
        //  设置自动隐藏的延时任务
        handler?.postDelayed(
            hideRunnable,
            if (notification.type == NotificationType2.RECOMMEND_LIVE || notification.type == NotificationType2.ANCHOR_LIVE) liveHideDelay else autoHideDelay
        )

        canSwipe = true
        // A banner click acts only when the summon bell is not online: it cancels the hide, moves
        // the banner up by its height without animation and forwards the intent. Online summon
        // bells rely on the g_h handler set in setSummonBell instead.
        ClickListeners.setOnClick(this) {
            isSummonBellOnline().takeIf { it == false }?.also {
                handler?.removeCallbacks(hideRunnable)
                translationY = -measuredHeight.toFloat()
                NimNotificationBroadcast.Relay.forward(context, intent)
            }
        }

    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending hide keeps it from running after the view leaves the window.
        handler?.removeCallbacks(hideRunnable)
    }

    // 上滑超过阈值时收起通知
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before bind and during a slide-out, touches get default handling only.
        if (!canSwipe) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tx = event.rawX
                ty = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // d is the upward travel since the down event. Below 40px, including any downward
                // drag, the banner stays at statusBarHigh. Beyond that it follows the finger: a
                // down at y=500 and a move to 420 give d=80 and translationY=statusBarHigh-80.
                var d = ty - event.rawY
                translationY = if (d < 40f) {
                    statusBarHigh
                } else {
                    statusBarHigh - d
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Absolute travel is used, so a release more than 40px below the start point also
                // dismisses. A release within 40px falls through to super, so a tap still reaches
                // the click listener set in bind.
                var d = abs(event.rawY - ty)

                if (d > 40f) {
                    canSwipe = false
                    handler?.removeCallbacks(hideRunnable)
                    tsAnim.cancel()
                    // The slide-out starts from wherever the drag left the banner.
                    tsAnim.setFloatValues(translationY, -measuredHeight.toFloat())
                    tsAnim.start()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
