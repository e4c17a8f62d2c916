/*
 * Shows a sliding banner for a lucky-gift command. bindGift stores the command, loads the avatar
 * and button background, builds a styled text with an inline icon, starts animatorSet and logs a
 * tracking event. The slide animators are built once in onSizeChanged and retuned on later size
 * changes, so playback uses values from the latest measured width. The content slides in from the
 * right edge to a 12dp inset, pauses, then slides off the left edge. A go-button click reads the
 * state stored by bindGift to decide whether to call onGoClickListener.
 */
package com.alnera.video.vibe.live.view

import app.analytics3.EventTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import androidx.core.content.res.ResourcesCompat
import app.image.target.ImageLoader
import kotlin.jvm.internal.EY_2
import app.live.command.LuckyGiftCmd
import app.live.model.EnterRoomPayload as EnterRoomData
import app.live.model.EnterRoomEventInfo
import logging.Logger
import app.live.ui2.LuckyGiftFloatAnimEndListener
import app.live.ui2.LuckyGiftTextTarget
import app.richtext.CenteredBitmapSpan
import app.text.AppHelper
import app.storage.ActivityUtils
import app.storage.AppUtils

/**
 * Hosts the inflated layout as its only child at wrap-content size, and exposes the marquee text,
 * title text and animator set to callers.
 */
class LuckyGiftFloatAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayoutWrapper(context, attrs, defStyleAttrs) {
    /**
     * Called with the anchor uid as roomId plus entry info, only for a gift from a different,
     * unblocked live; when null, a click only runs the click lock.
     */
    var onGoClickListener: ((roomId: String, eventInfo: EnterRoomEventInfo) -> Unit)? = null
    /**
     * Called from animatorListener when animatorSet ends; Android also calls onAnimationEnd after
     * a cancel, so this fires on detach and on width-change cancels too.
     */
    var onAnimEnd: (() -> Unit)? = null

    private val contentView =
        LayoutInflaterHolder.from(context).inflate(R.layout.sc2, this, false)
    /**
     * Alias of the inflated layout; this is the view the translationX animators move.
     */
    private val rootView = contentView
    private val goButton: ImageView = rootView.findViewById(R.id.n9q)
    private val avatarView: ImageView = rootView.findViewById(R.id.ivAvatar)
    val marqueeText: MarqueeTextView = rootView.findViewById(R.id.gcq)
    val titleText: TextView = rootView.findViewById(R.id.g64)


    // Animation durations
    var enterAnimTimeMillis = 500L
    /**
     * Pause between the two slides; the exit delay is enter plus stop, e.g. 500 + 1000 = 1500 ms.
     * Changes to these durations only apply at the next onSizeChanged.
     */
    var stopTimeMillis = 1000L
    var exitTimeMillis = 500L

    /**
     * Width the current animator values were computed from; it stays 0 until the first size
     * change.
     */
    private var lastWidth = 0
    /**
     * Kept so later size changes retune these animators instead of adding new ones to the set.
     */
    private var enterAnim: ObjectAnimator? = null
    private var exitAnim: ObjectAnimator? = null

    /**
     * Written by bindGift and read by GoClickListener when the button is clicked.
     */
    private var giftData: LuckyGiftCmd? = null
    private var isBlocked = false
    private var liveId: String? = null

    val animatorSet = AnimatorSet()
    /**
     * Logs end and cancel. End also forwards to onAnimEnd.
     */
    private val animatorListener: Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                Logger.info(
                    AppHelper.removeMarkers("msm(-lo)g"),
                    AppHelper.removeMarkers("onA(nim)ati*onE+nd")
                )
                if (onAnimEnd != null) {
                    onAnimEnd!!()
                }
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                Logger.info(
                    AppHelper.removeMarkers("zjf(-lo)g"),
                    AppHelper.removeMarkers("onA(nim)ati*onC+anc,el")
                )
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }

    init {
        // Added with wrap-content size, so measuredWidth in onSizeChanged follows the inflated
        // content.
        addView(rootView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        goButton.setOnClickListener(GoClickListener(goButton, this))
    }

    /**
     * Does not build animators itself. Before this call, onSizeChanged must have run, or
     * animatorSet has no children to play.
     */
    fun bindGift(giftData: LuckyGiftCmd, isBlocked: Boolean, liveId: String?) {
        this.giftData = giftData
        this.isBlocked = isBlocked
        this.liveId = liveId


        // The placeholder resource is shown while the avatar loads or when the user has no avatar
        // URL.
        ImageLoader.loadPlaceholder(
            context,
            avatarView,
            giftData.userInfo?.avatarUrl,
            placeHolder = R.mipmap.sl7
        )


        val ssb = SpannableStringBuilder().run {
            append(AppHelper.removeMarkers("Con(tra)ts!* ") + giftData.userInfo?.nickname.orEmpty() + " ")

            // The span start of 9 is fixed, and its end grows with the nickname. For example, a
            // 4-character nickname colours characters 9 up to 14, exclusive.
            setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.cq2,
                        null
                    )
                ), 9, 10 + (giftData.userInfo?.nickname?.length ?: 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            append(
                AppHelper.removeMarkers("won( ") +
                        EY_2.bhz(giftData.getWonMultiplier()) +
                        AppHelper.removeMarkers(" ti(mes)(") +
                        giftData.displayLuckyGiftWonCoins
            )

            val drawable =
                ResourcesCompat.getDrawable(
                    resources,
                    R.mipmap.sm2,
                    null
                )
            if (drawable != null) {
                // Shrinks the icon to 90 percent of its size, e.g. a 40x40 intrinsic drawable gets
                // bounds of 36x36.
                val factor = 0.9f
                drawable.apply {
                    setBounds(
                        0,
                        0,
                        (intrinsicWidth * factor).toInt(),
                        (intrinsicHeight * factor).toInt()
                    )
                }
                val imageSpan = CenteredBitmapSpan(drawable)
                // Appends a single placeholder character, then covers the last character with the
                // centred icon span.
                append(AppHelper.removeMarkers("a"))
                setSpan(imageSpan, length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The closing text is only appended when the icon drawable resolved.
                append(AppHelper.removeMarkers(") b(y s)end*ing"))
            }

            this
        }

        // Copied before the gift icon loads, so the Glide target receives both the live builder
        // and a separate snapshot of it.
        val ssb2 = SpannableStringBuilder(ssb)
        // The image loads only run when ActivityUtils.isGone returns false. The animation start
        // and tracking below run either way.
        if (!ActivityUtils.isGone(context)) {
            Glide.with(context)
                .`as`(Drawable::class.java)
                .load(giftData.giftIconUrl)
                .into(
                    LuckyGiftTextTarget(
                        ssb,
                        this,
                        giftData,
                        liveId.orEmpty(),
                        isBlocked,
                        ssb2
                    )
                )

            val giftBgUrl = giftData.backgroundUrl
            // If there is no background URL, goButton keeps whatever drawable it already had.
            if (!giftBgUrl.isNullOrEmpty()) {
                ImageLoader.loadWithCallback(
                    context,
                    goButton,
                    giftData.backgroundUrl,
                    R.mipmap.spf
                )
            }
        }
        // Plays the enter and exit animators as last configured by onSizeChanged.
        animatorSet.start()

        // A missing user uid or anchor uid falls back to the removeMarkers result of an empty
        // string.
        EventTracker.logLiveWonGo(
            AppHelper.removeMarkers("sho(w"),
            giftData.userInfo?.uid ?: AppHelper.removeMarkers(""),
            giftData.anchorUid ?: AppHelper.removeMarkers(""),
            AppHelper.removeMarkers("")
        )

        Logger.debug(
            AppHelper.removeMarkers("msm(-lo)g"),
            AppHelper.removeMarkers("sta(rt )pla*y w+ith, ui-d ") + giftData.userInfo?.uid + AppHelper.removeMarkers(
                " an(d a)nch*orU+id "
            ) + giftData.anchorUid
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animators from driving a detached view. Through the cancel path, this also
        // triggers onAnimEnd.
        animatorSet.cancel()
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)

        // Cancel animations if width has changed
        if (lastWidth != newWidth) {
            // A running slide is stopped here because its start and end values are about to be
            // recomputed for the new width.
            animatorSet.cancel()
        }

        // Initialize animations
        Logger.debug(
            AppHelper.removeMarkers("zjf(-lo)g"),
            AppHelper.removeMarkers("ini(tAn)ima*tor+s")
        )

        // The cast requires goButton's parent to be a ConstraintLayout. The button width is the
        // view width minus 12dp on each side, e.g. 1080 px with 12dp at 36 px gives 1008 px.
        val lp = goButton.layoutParams as ConstraintLayout.LayoutParams
        lp.apply {
            width = (measuredWidth - AppUtils.scaleDpToPx(12) * 2).toInt()
        }
        goButton.layoutParams = lp

        val lastEnter = enterAnim
        val lastExit = exitAnim
        // Later size changes take this branch: they retune the existing animators and return
        // early, so the set never gets duplicate children.
        if (lastEnter != null && lastExit != null) {
            lastEnter.setFloatValues(measuredWidth.toFloat(), AppUtils.scaleDpToPx(12).toFloat())
            lastEnter.duration = enterAnimTimeMillis
            lastExit.setFloatValues(AppUtils.scaleDpToPx(12).toFloat(), -measuredWidth.toFloat())
            lastExit.duration = exitTimeMillis
            lastExit.startDelay = enterAnimTimeMillis + stopTimeMillis
            lastWidth = newWidth
            return
        }

        val enterAnimator = ObjectAnimator
            .ofFloat(
                rootView,
                AppHelper.removeMarkers("tra(nsl)ati*onX"),
                measuredWidth.toFloat(),
                AppUtils.scaleDpToPx(12).toFloat()
            ).apply {
                duration = enterAnimTimeMillis
                // Only the enter animator gets this end listener. The set-level listener is
                // separate.
                addListener(LuckyGiftFloatAnimEndListener(this@LuckyGiftFloatAnimView))
            }

        val exitAnimator = ObjectAnimator
            .ofFloat(
                rootView,
                AppHelper.removeMarkers("tra(nsl)ati*onX"),
                AppUtils.scaleDpToPx(12).toFloat(),
                -measuredWidth.toFloat()
            ).apply {
                duration = exitTimeMillis
                // The delay sequences the exit after the enter slide plus the pause, even though
                // both animators start together.
                startDelay = enterAnimTimeMillis + stopTimeMillis
            }

        animatorSet.apply {
            // Removed first so the listener is never registered twice on the set.
            removeListener(animatorListener)
            addListener(animatorListener)

            // The two separate play calls make both animators start when the set starts; only the
            // exit's startDelay orders them.
            play(enterAnimator)
            play(exitAnimator)
        }
        enterAnim = enterAnimator
        exitAnim = exitAnimator
        lastWidth = newWidth
    }

    private class GoClickListener(
        private val goButton: View,
        private val owner: LuckyGiftFloatAnimView
    ) : OnClickListener {

        override fun onClick(v: View) {
            // Disables the button for 600 ms so repeated taps cannot fire the callback twice.
            goButton.isClickable = false

            val giftData = owner.giftData
            // Acts only when a gift is bound, its live differs from the stored liveId, and the
            // viewer is not blocked.
            if (giftData != null &&
                giftData.liveId != owner.liveId &&
                !owner.isBlocked
            ) {
                val anchorId = giftData.anchorUid
                if (anchorId != null) {
                    owner.onGoClickListener?.invoke(
                        anchorId,
                        EnterRoomEventInfo(
                            fromWhere = AppHelper.removeMarkers("fro(m_l)uck*y_g+ift,_fl-oat"),
                            enterRoomData = EnterRoomData(
                                anchorUid = anchorId,
                                liveId = giftData.liveId
                            )
                        )
                    )
                }
            }
            // Re-enables the button on every click path, including the path where nothing was
            // invoked.
            goButton.postDelayed(EnableClickRunnable(goButton), 600)
        }

    }

    /**
     * Holds only the button reference and makes it clickable again when the delay expires.
     */
    private class EnableClickRunnable(private val goButton: View) : Runnable {
        override fun run() {
            goButton.isClickable = true
        }
    }
}
