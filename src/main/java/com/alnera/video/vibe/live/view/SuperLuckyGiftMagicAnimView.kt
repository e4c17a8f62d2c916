/*
 * Plays a short flight animation from a gift image toward the end point read from
 * MicPositionTracker.giftPosition. playMagicAnim shows one of two inflated gift images and fixes
 * its screen start point. It then posts a what=100 message to the weak handler after 166 ms and
 * launches a SuperLuckyComboAction after 50 ms. The handler picks or creates a pooled
 * GiftStreamerView, pins it over the gift image with a ConstraintSet, and starts a move-then-fade
 * animator that it records for that view. On detach, pending messages are dropped and comboCounts
 * is cleared.
 */
package com.alnera.video.vibe.live.view

import app.live.ui2.SuperLuckyComboAction
import app.ui7.GiftStreamerRemover
import logging.Logger
import app.util8.WeakCallbackHandler
import app.chatroom3.MicPositionTracker
import app.settings.store.AppSettings as SP
import app.call.runtime.CleanupRunnable
import app.ui4.AnchorConfigHelper
import app.text.StringDecoder.decode as decodeText
import app.ui.util.CallbackCountDownTimer
import ui.hide
import ui.show
import app.storage.AppUtils
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.gift.MicMagicAnimData
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.GiftStreamerView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.EY_2
import kotlin.math.roundToInt

private const val DEFAULT_INDEX = 0
/**
 * 300 ms drives the vertical move, the countdown built for each streamer view and the fade timing;
 * the horizontal move uses 150 ms of it.
 */
private const val MAGIC_ANIM_DELAY = 300L
/**
 * Delay in milliseconds before SuperLuckyComboAction is launched.
 */
private const val CALC_DELAY = 50L

/**
 * 飘屏魔法效果播放
 */
class SuperLuckyGiftMagicAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayoutWrapper(context, attrs, defStyle) {
    var currentGift: StreamerGift? = null
    private var startX = 0f
    private var startY = 0f
    /**
     * Inflated with attachToRoot true, so inflate returns this view and the lookup finds the first
     * oq0 in the hierarchy; it must stay declared before secondImageView, or the lookup could
     * reach the second copy.
     */
    private val firstImageView = LayoutInflaterHolder.from(context).inflate(R.layout.sl0, this, true)
        .findViewById<ImageView>(R.id.oq0)
    /**
     * Second copy of the same layout, inflated detached and then added, so its lookup is scoped to
     * its own root.
     */
    private val secondImageView = LayoutInflaterHolder.from(context).inflate(R.layout.sl0, this, false)
        .also { addView(it) }.findViewById<ImageView>(R.id.oq0)
    /**
     * Pool of streamer views reused across flights; views are added here but never removed.
     */
    private val streamerViews = ArrayList<GiftStreamerView>()
    /**
     * Last animator started for each pooled view, used to tell whether the view is still busy.
     */
    private val animators = HashMap<GiftStreamerView, Animator>()
    /**
     * Translation each view had when first seen, so every run resets to that offset instead of
     * where the previous flight ended.
     */
    private val translations = HashMap<View, PointF>()
    /**
     * Combo count per gift position; playMagicAnim reads it with a default of 1 and only logs it.
     */
    val comboCounts = HashMap<Int, Int>()
    /**
     * Handles the delayed messages from playMagicAnim; anything other than what 100, or a message
     * without MicMagicAnimData, is ignored.
     */
    private val handler: WeakCallbackHandler<SuperLuckyGiftMagicAnimView> =
        WeakCallbackHandler({ msg: Message ->
            if (msg.what != 100) {
                return@WeakCallbackHandler
            }
            val animView = (msg.obj as? MicMagicAnimData) ?: return@WeakCallbackHandler
            val streamer = MicPositionTracker.giftPosition
            if (SP.isEasterEgg) {
                Logger.d(
                    decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                    decodeText("tra(ver)seM*ic +ind,ex=") + animView.index + decodeText(" ui(d=") + animView.info?.toUid + decodeText(" en(dPo)s=") + streamer
                )
            }
            // Without the gift image, its start point or a current end position there is nothing
            // to fly, so the message is dropped and no cleanup is posted.
            val giftImage = animView.giftImageView ?: return@WeakCallbackHandler
            val startPos = animView.startPos ?: return@WeakCallbackHandler
            if (streamer == null) {
                return@WeakCallbackHandler
            }
            if (EY_2.iZ(startPos) && EY_2.iZ(streamer)) {
                // A pooled view is reused only if it has a recorded animator that has stopped and
                // it reports idle; a view with no recorded animator is skipped, and if none
                // qualifies a new one is created and pooled.
                val streamerAnimView = streamerViews.firstNotNullOfOrNull { child ->
                    val animator = animators[child]
                    val isIdle = child.idle
                    if (animator == null || animator.isRunning || !isIdle) {
                        return@firstNotNullOfOrNull null
                    }
                    if (SP.isEasterEgg) {
                        Logger.d(decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                            decodeText("fin(dId)leI*mag+eVi,ew -lis.t=") + streamerViews.size)
                    }
                    child
                } ?: let {
                    val view = GiftStreamerView(context)
                    streamerViews.add(view)
                    view
                }
                if (SP.isEasterEgg) {
                    Logger.d(decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                        decodeText("fin(dId)leI*mag+eVi,ew -mag.icN/orm0alV1iew2Cac3he=") + streamerViews.size)
                }
                // A fresh view is not yet a child, and it needs an id before addView because the
                // ConstraintSet below addresses it by id.
                if (indexOfChild(streamerAnimView) == -1) {
                    if (streamerAnimView.id == View.NO_ID) {
                        streamerAnimView.id = View.generateViewId()
                    }
                    addView(streamerAnimView)
                }
                streamerAnimView.alpha = 1f
                // Pins the streamer view exactly over the gift image: same size, a start margin
                // from the image x, and a top margin from the image y plus the root view's y.
                ConstraintSet().let {
                    it.clone(this)
                    // 1. 设置宽高
                    it.getConstraint(streamerAnimView.id).layout.mWidth = giftImage.width
                    it.getConstraint(streamerAnimView.id).layout.mHeight = giftImage.height

                    // 2. 设置 layout_constraintStart_toStartOf
                    val startMargin = giftImage.x.roundToInt()
                    it.connect(streamerAnimView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, startMargin)

                    // 3. 设置 layout_constraintTop_toTopOf
                    val topMargin = (giftImage.y + rootView.y).roundToInt()
                    it.connect(streamerAnimView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMargin)
                    it.applyTo(this)
                }
                val translation = translations.getOrPut(streamerAnimView) {
                    PointF(streamerAnimView.translationX, streamerAnimView.translationY)
                }

                // 恢复原来正常的状态，为后面执行动画做准备
                streamerAnimView.let {
                    it.scaleY = 1f
                    it.scaleX = 1f
                    it.translationX = translation.x
                    it.translationY = translation.y
                    it.alpha = 1f
                }
                // X aims the image centre at the end x; Y aims its bottom edge 15 dp above the end
                // y. For example, end (500, 900), start (100, 300), an 80x80 image and 15 dp = 45
                // px give dx = 500 - 140 = 360 and dy = 900 - 380 - 45 = 475.
                val finalMoveX = streamer[0] - (startPos[0] + giftImage.width / 2)
                val finalMoveY =
                    streamer[1] - (startPos[1] + giftImage.height) - AppUtils.intDpToPx(15).toInt()
                Logger.d(
                    decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                    "pla(yMi)cMa*gic+Ani,m d-x=" + finalMoveX + ",dy(=" + finalMoveY + decodeText(" st(art)Pos*=") + startPos[0] + "-" + startPos[1] + " en(dPo)s=" + streamer[0] + "-" + streamer[1]
                )
                // A new animator is built unless one is already stored under giftImage; the result
                // is stored under the streamer view and started.
                val moveAnimator: Animator = animators[giftImage] ?: run {
                    val imageRes: Int? = R.mipmap.ihd
                    if (imageRes != null) {
                        streamerAnimView.setImageResource(imageRes)
                        streamerAnimView.idle = false
                        streamerAnimView.show()
                        // Cancels any earlier countdown so each view has at most one pending; the
                        // new one is built with 300 ms and a GiftStreamerRemover for the view.
                        streamerAnimView.idleTimer?.cancel()
                        val hideGiftStreamerViewListener = GiftStreamerRemover(streamerAnimView)
                        streamerAnimView.idleTimer =
                            CallbackCountDownTimer(MAGIC_ANIM_DELAY, 1000L, hideGiftStreamerViewListener, null).start()
                    }
                    // 1. 移动动画
                    val shift_upAnimator =
                        ObjectAnimator.ofFloat(streamerAnimView, decodeText("tra(nsl)ati*onX"), streamerAnimView.translationX, finalMoveX.toFloat())
                    // X finishes in 150 ms at constant speed while Y takes the full 300 ms on an
                    // ease-in-out curve, so together they trace a curved path.
                    shift_upAnimator.duration = MAGIC_ANIM_DELAY - 150
                    shift_upAnimator.interpolator = LinearInterpolator()
                    val moveAnimator =
                        ObjectAnimator.ofFloat(streamerAnimView, decodeText("tra(nsl)ati*onY"), 0f, finalMoveY.toFloat())
                    moveAnimator.duration = MAGIC_ANIM_DELAY
                    moveAnimator.interpolator = PathInterpolator(0.5f, 0f, 0.5f, 1.0f)
                    val shift_upAnimatorSet = AnimatorSet()
                    shift_upAnimatorSet.playTogether(shift_upAnimator, moveAnimator)

                    // 2. 移动动画完成后，view缓慢消失动画
                    val disAppearAnimator =
                        ObjectAnimator.ofFloat(streamerAnimView, decodeText("alp(ha"), 1f, 0f)
                    disAppearAnimator.duration = 100
                    // 100L / 2 binds first, so the delay is 300 - 50 = 250 ms after the move set
                    // ends, and the view fades from about 550 ms to 650 ms.
                    disAppearAnimator.startDelay = MAGIC_ANIM_DELAY - 100L / 2
                    // This set chains the fade after the move and is the value of the run block,
                    // so it is what gets stored and started.
                    AnimatorSet().also {
                        it.play(disAppearAnimator).after(shift_upAnimatorSet)
                    }
                }
                animators[streamerAnimView] = moveAnimator
                moveAnimator.start()
            }
            // Posted after 1 s on every path past the checks above, even when the EY_2.iZ
            // condition is false and no flight runs.
            animView.giftImageView?.postDelayed(CleanupRunnable(5, this, animView), 1000L)
        }, this)

    fun playMagicAnim(
        giftPosition: Int,
        endPos: IntArray?,
        item: StreamerGift,
        first: Boolean,
    ) {
        // Position 0 uses the first image; any other value uses the second.
        val giftImageView =
            if (giftPosition == DEFAULT_INDEX) (firstImageView) else (secondImageView)
        giftImageView.setImageResource(R.mipmap.ihd)
        var startPos = endPos
        // The start point is recomputed only when first is set; otherwise endPos is passed through
        // unchanged as the start point, possibly null.
        if (first) {
            // The image's layout position is remembered once, while both stored values are still
            // 0, and restored whenever endPos fails the check.
            if (startX == 0F && startY == 0F) {
                startX = giftImageView.x
                startY = giftImageView.y
            }
            if (EY_2.iZ(endPos)) {
                // 父布局在屏幕上的位置，用于把屏幕坐标换算成父布局内的坐标
                val dLoc = intArrayOf(0, 0)
                (giftImageView.parent as ViewGroup).getLocationOnScreen(dLoc)
                Logger.d(
                    decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                    decodeText("set(Gif)tIm*age+Pos,iti-on .par/ent0Loc1ati2on=") + dLoc[0] + "-" + dLoc[1]
                )
                // Centres the image on the screen point endPos by subtracting the parent's screen
                // origin; endPos (540, 800), parent at (0, 200) and a 120x120 image give x = 480,
                // y = 540.
                giftImageView.x = (endPos!![0] - dLoc[0] - giftImageView.width / 2).toFloat()
                giftImageView.y = (endPos[1] - dLoc[1] - giftImageView.height / 2).toFloat()
            } else {
                giftImageView.x = startX
                giftImageView.y = startY
            }
            // 以图片在屏幕上的实际位置作为动画起点
            startPos = IntArray(2)
            // The start point is then read back from the image's real screen location.
            giftImageView.getLocationOnScreen(startPos)
        }
        giftImageView.show()
        val comboCount = comboCounts[giftPosition] ?: 1
        val animData = MicMagicAnimData()
        animData.giftImageView = giftImageView
        animData.item = item
        animData.startPos = startPos
        Logger.d(
            decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
            decodeText("tra(ver)seM*ic +com,boI-d=") + item.comboId + decodeText(" cu(rre)ntC*omb+o=") + item.currentCombo + decodeText(" cu(rre)ntC*omb+o=") + item.comboTotal + decodeText(" nu(m1=") + comboCount
        )
        val msg = Message()
        msg.what = 100
        msg.obj = animData
        // The message reaches the handler above after 166 ms; the combo action is launched
        // separately after 50 ms with the same start point.
        this.handler.sendMessageDelayed(msg, 166L)
        AnchorConfigHelper.launchAfterDelay(CALC_DELAY, TimeUnit.MILLISECONDS,
            SuperLuckyComboAction(this, giftPosition, item, startPos
            ))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A null token removes every pending message and callback, so a queued what=100 never runs
        // after detach.
        handler.removeCallbacksAndMessages(null)
        Logger.d(
            decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
            decodeText("rem(ove)All*Mes+sag,e")
        )
        comboCounts.clear()
        hide()
        Logger.d(
            decodeText("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
            "cle(ar"
        )
        Logger.d(
            "Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew",
            decodeText("onD(eta)che*dFr+omW,ind-ow")
        )
    }
}
