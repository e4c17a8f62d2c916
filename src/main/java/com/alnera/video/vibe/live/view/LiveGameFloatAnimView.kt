/*
 * Plays game-win notices one at a time as a banner that slides in from the right, holds, then
 * slides out to the left. Callers add LiveCoinCmd items to pendingQueue and call playNext, which
 * takes the head item, fills the banner through setUIData and starts the shared animatorSet. That
 * set gets its two translationX animators in onSizeChanged, sized from measuredWidth. Its
 * queueListener hides the banner when the set ends and calls playNext again unless stopRequested
 * is set, so the queue drains item by item. mLiveId and currentUserKey decide whether the action
 * view shows and whether a tap enters the item's room.
 */
package com.alnera.video.vibe.live.view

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
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.matchesName
import app.image.target.ImageLoader
import app.live.command.LiveCoinCmd
import app.live.model.EnterRoomEventInfo
import app.live.model.EnterRoomExtraInfo
import app.live.ui2.LiveGameFloatAnimEndListener
import androidx.core.content.res.ResourcesCompat
import app.richtext.CenteredBitmapSpan
import app.richtext.DrawableSpan
import app.settings.store.LiveTimeSettings
import app.storage.ActivityUtils
import app.storage.intDpToPx as scaleDpToPx
import app.storage.setVisible
import app.text.AppHelper
import app.user.UserManager
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.lib_commons.widget.MarqueeTextView
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import java.util.LinkedList

class LiveGameFloatAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {
    private val contentView: View =
        LayoutInflaterHolder.inflaterOf(context)
            .inflate(com.alnera.video.vibe.R.layout.s1o, this, false)
    private val iconView: ImageView = contentView.findViewById(com.alnera.video.vibe.R.id.n9q)
    private val avatarView: ImageView = contentView.findViewById(com.alnera.video.vibe.R.id.ivAvatar)
    @JvmField val marqueeText: MarqueeTextView = contentView.findViewById(com.alnera.video.vibe.R.id.gcq)
    private val actionView: TextView = contentView.findViewById(com.alnera.video.vibe.R.id.g64)
    /**
     * Compared with each item's liveId: when they are equal, the action view stays hidden and a
     * tap does nothing.
     */
    var mLiveId: String = AppHelper.removeMarkers("")
    private val timeSettings: LiveTimeSettings by lazy(LazyThreadSafetyMode.NONE) { LiveTimeSettings() }

    var onGoClickListener: ((String, EnterRoomEventInfo) -> Unit)? = null

    /**
     * Passed to UserManager.matchesName; a match hides the action view and blocks the tap
     * callback.
     */
    var currentUserKey: String = AppHelper.removeMarkers("")
    /**
     * playNext polls from the head, so items play in the order they were added.
     */
    val pendingQueue = LinkedList<LiveCoinCmd>()
    /**
     * One set is reused for every item; its children are created only once, in onSizeChanged.
     */
    val animatorSet = AnimatorSet()
    /**
     * Only stops the chaining to the next item; an animation already running still finishes.
     */
    var stopRequested = false
    /**
     * Keeps playNext from starting a second item while one is on screen.
     */
    private var isPlaying = false

    // Hides the float once it has run and moves on to the next queued item
    private val queueListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        // AnimatorSet.cancel also ends a started set, so cancelling in onSizeChanged or
        // onDetachedFromWindow lands here too.
        override fun onAnimationEnd(animation: Animator) {
            isPlaying = false
            contentView.setVisible(false)
            if (!stopRequested) {
                playNext()
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    init {
        addView(
            contentView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        contentView.setVisible(false)
    }

    fun playNext() {
        // A call during playback returns at once; the end listener picks up the queue later.
        if (isPlaying || pendingQueue.isEmpty()) return
        pendingQueue.poll()?.let { data ->
            isPlaying = true
            setUIData(data)
            animatorSet.start()
            contentView.setVisible(true)
            app.audio2.Logger.d(
                AppHelper.removeMarkers("Roo(mGa)me"),
                AppHelper.removeMarkers("sta(rt )pla*y w+ith, ui-d ") + "${data.userInfo?.uid}" + AppHelper.removeMarkers(
                    " an(d a)nch*orU+id "
                ) + "${data.anchorUid}"
            )
        }
    }

    /**
     * Builds the line as the nickname in colour, the coin amount, a coin image and the game name,
     * then appends the game icon once Glide delivers it. It also binds the tap handler for this
     * item.
     */
    private fun setUIData(data: LiveCoinCmd) {
        ImageLoader.loadPlaceholder(
            context,
            avatarView,
            data.userInfo?.avatarUrl,
            placeHolder = com.alnera.video.vibe.R.mipmap.sl7
        )
        val spannable = SpannableStringBuilder()
        spannable.append("${data.userInfo?.nickname.orEmpty()} ")
        // The colour covers only the nickname; with a three-character nickname the span is 0 to 3,
        // and the trailing space is left uncoloured.
        spannable.setSpan(
            ForegroundColorSpan(resources.getColor(com.alnera.video.vibe.R.color.cq2, null)),
            0,
            data.userInfo?.nickname?.length ?: 0,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(AppHelper.removeMarkers("Win( ") + data.displayCoins)

        val coinsDrawable = ResourcesCompat.getDrawable(
            resources,
            com.alnera.video.vibe.R.mipmap.sm2,
            null
        )
        if (coinsDrawable != null) {
            // Draws the coin at 90% of its intrinsic size; for example, a 40x40 drawable gets
            // bounds of 36x36.
            coinsDrawable.setBounds(0, 0, (coinsDrawable.intrinsicWidth * 0.9F).toInt(), (coinsDrawable.intrinsicHeight * 0.9F).toInt())
            spannable.append(AppHelper.removeMarkers("a"))
            // The span runs from length - 1 to length, so it covers exactly the one character
            // appended just before it.
            spannable.setSpan(CenteredBitmapSpan(coinsDrawable), spannable.length - 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.append(AppHelper.removeMarkers(" in( "))
        }
        spannable.append("${data.gameInfo?.name ?: AppHelper.removeMarkers("")} ")

        // A copy is taken before the icon is added, because the success callback keeps appending
        // to spannable. The failure and clear paths show this copy instead.
        val nameText = SpannableStringBuilder(spannable)

        // Glide cannot start a load for a destroyed activity. Returning here skips the text update
        // and the tap handler below.
        if (ActivityUtils.isDestroyed(getContext())) {
            return
        }

        Glide.with(context).`as`(Drawable::class.java)
            .load(data.gameInfo?.icon ?: AppHelper.removeMarkers(""))
            .into(object : ImageTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                    val iconDrawable = resource as Drawable
                    val iconWidth: Int = 20.scaleDpToPx().toInt()
                    val iconHeight: Int = 20.scaleDpToPx().toInt()
                    iconDrawable.setBounds(0, 0, iconWidth, iconHeight)
                    spannable.append(AppHelper.removeMarkers("a"))
                    spannable.setSpan(DrawableSpan(iconDrawable), spannable.length - 1, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    marqueeText.marquee = false
                    marqueeText.text = spannable
                    // The action view is only updated when the icon loads; the failure and clear
                    // paths leave its previous state.
                    actionView.setVisible(
                        data.liveId != mLiveId && !UserManager.matchesName(currentUserKey)
                    )
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    marqueeText.marquee = false
                    marqueeText.text = nameText
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    marqueeText.marquee = false
                    marqueeText.text = nameText
                }
            })

        // The handler is replaced for each item, so a tap always acts on the item shown. The icon
        // stays unclickable for 600 ms after each tap, which blocks a double tap.
        iconView.setOnClickListener {
            iconView.isClickable = false
            if (
                data.liveId != mLiveId
                && !UserManager.matchesName(currentUserKey)
            ) {
                data.anchorUid?.let { uid ->
                    onGoClickListener?.invoke(
                        uid,
                        EnterRoomEventInfo(
                            AppHelper.removeMarkers("fro(m_g)ame*_fl+oat"),
                            EnterRoomExtraInfo(
                                uid,
                                data.liveId,
                                12
                            )
                        )
                    )
                }
            }
            iconView.postDelayed({
                iconView.isClickable = true
            }, 600L)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The queue is cleared before the cancel, so the end callback that the cancel causes finds
        // nothing left to play.
        pendingQueue.clear()
        animatorSet.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The animators depend on measuredWidth, so the running set is stopped before they are
        // built or updated.
        animatorSet.cancel()
        iconView.layoutParams = (iconView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The icon width is the view width minus 12 dp on each side. At density 2 with a 360
            // px view, that gives 360 - 48 = 312 px.
            width = (measuredWidth - 12.scaleDpToPx() * 2).toInt()
        }
        val startTranslationX = 12.scaleDpToPx()
        val built = animatorSet.childAnimations.filterIsInstance<ObjectAnimator>()
        // Once the two animators exist, later size changes only retarget their values. This keeps
        // queueListener from being added again.
        if (built.size == 2) {
            // The enter animation starts at measuredWidth, just off the right edge, and ends 12 dp
            // in. The exit animation runs to -measuredWidth, off the left edge.
            built[0].setFloatValues(measuredWidth.toFloat(), startTranslationX)
            built[1].setFloatValues(startTranslationX, -measuredWidth.toFloat())
            return
        }
        val startAnim = ObjectAnimator.ofFloat(
            contentView,
            AppHelper.removeMarkers("tra(nsl)ati*onX"),
            measuredWidth.toFloat(),
            startTranslationX
        ).apply {
            duration = timeSettings.getEnterTime().toLong()
            addListener(LiveGameFloatAnimEndListener(this@LiveGameFloatAnimView))
        }
        val stopAnim = ObjectAnimator.ofFloat(
            contentView,
            AppHelper.removeMarkers("tra(nsl)ati*onX"),
            startTranslationX,
            -measuredWidth.toFloat()
        ).apply {
            duration = timeSettings.getConditionTime().toLong()
        }
        animatorSet.addListener(queueListener)
        animatorSet.play(startAnim)
        // The exit starts after enter time plus pay time, in ms. For example, with enter 500 and
        // pay 2000, the banner slides out at 2500 ms and disappears at 2500 plus the condition
        // time.
        animatorSet.play(stopAnim).after(timeSettings.getPayTime().toLong() + timeSettings.getEnterTime().toLong())
    }
}
