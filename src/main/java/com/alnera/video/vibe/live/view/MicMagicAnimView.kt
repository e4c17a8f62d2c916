/*
 * Animates gifts sent to several mic seats. setData puts a gift in the priority queue (isSelf) or
 * the normal queue and calls playNext. playNext polls one gift under this view's lock, asks
 * BatchGiftHandler to send it and, on success, stores its combo count and calls showGift. showGift
 * places the gift image at the sender's mic or at its home spot, then posts one staggered what=100
 * message per receiver to animHandler. For each receiver whose mic position is found, the handler
 * callback reuses or creates a pooled GiftStreamerView, places it over the image with a
 * ConstraintSet, and animates it toward that mic before fading it out. reset and
 * onDetachedFromWindow discard queued gifts and combo counts.
 */
package com.alnera.video.vibe.live.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import app.live3.BatchGiftHandler
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.lib.images.wrapper.ConstraintLayoutWrapper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.gift.MicMagicAnimData
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.GiftStreamerView
import app.async.DimensionUtils
import app.image.target.ImageLoader
import kotlin.jvm.internal.EY_2
import app.locator.Services
import logging.ErrorLogger
import app.chatroom3.MicPositionTracker
import app.live.ui2.MicComboDecrementAction
import app.live.ui2.MicMagicAnimRunnable
import app.ui4.AnchorConfigHelper as Converters
import app.settings.store.AppSettings
import app.ui7.GiftStreamerRemover
import app.text.removeMarkers
import kotlin.text.isBlank as isBlankText
import app.ui.util.BoundedQueue
import app.ui.util.CallbackCountDownTimer
import ui.hide
import ui.show
import app.util8.WeakCallbackHandler
import java.util.concurrent.TimeUnit

/**
 * A ConstraintLayout is needed because each streamer view is placed by ConstraintSet margins
 * relative to this parent, next to the gift image inflated from R.layout.sky.
 */
class MicMagicAnimView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : ConstraintLayoutWrapper(context, attrs, defStyleAttr) {


    val giftImage: ImageView
    /**
     * Home position of giftImage. It is captured from the image's x/y on the first showGift while
     * both values are still 0f, and restored whenever the sender's mic position is not used.
     */
    var startX: Float = 0f
    var startY: Float = 0f
    val normalQueue: BoundedQueue<StreamerGift>
    val priorityQueue: BoundedQueue<StreamerGift>
    /**
     * Set to true by showGift; while true, playNext returns without polling either queue.
     */
    var isPlaying: Boolean = false
    /**
     * When true, playNext ignores the priority queue and serves only the normal queue, even if
     * priority gifts are waiting.
     */
    var priorityPaused: Boolean = false
    /** Streamer views pool. */
    val streamerViews: ArrayList<GiftStreamerView> = ArrayList<GiftStreamerView>()
    /**
     * Last animator started for each streamer view. A view with no entry here is never picked as
     * idle, so a view becomes reusable only after its first animation has been recorded and has
     * stopped running.
     */
    val viewAnimators = HashMap<View?, Animator?>()
    /**
     * Translation each streamer view had the first time it was used; restored before every run so
     * the fly animation starts from the same offset each time.
     */
    val viewPositions = HashMap<View?, PointF?>()
    /**
     * Per-comboId count, taken from StreamerGift.magicAnimCount when a gift is sent successfully;
     * a missing key is read as 1 by both readers.
     */
    val comboCounts = HashMap<String?, Int>()
    /**
     * Delivers the per-receiver what=100 messages built in showGift, holding this view through
     * WeakCallbackHandler.
     */
    val animHandler: WeakCallbackHandler<MicMagicAnimView>
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Two-argument form used by XML inflation; forwards defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Inflating with attachToRoot true makes the layout's children direct children of this
        // ConstraintLayout, which the ConstraintSet clone in the handler relies on.
        LayoutInflaterHolder.from(context).inflate(R.layout.sky, this, true)
        this.giftImage = this.findViewById<ImageView>(R.id.ne_)
        // Both queues are created with a bound of 99 gifts.
        this.normalQueue = BoundedQueue<StreamerGift>(99)
        this.priorityQueue = BoundedQueue<StreamerGift>(99)
        this.animHandler = WeakCallbackHandler<MicMagicAnimView>({ msg: Message ->
            if (msg.what == 100) {
                val animData: MicMagicAnimData? =
                    msg.obj as? MicMagicAnimData
                if (animData != null) {
                    var streamerView: GiftStreamerView? = null

                    // Target mic position of this receiver.
                    val data =
                        MicPositionTracker.getMicPositionData(animData.info?.toUid)
                    if (AppSettings.isEasterEgg) {
                        ErrorLogger.d(
                            "Mic(Mag)icA*nim".removeMarkers(),
                            StringBuilder("tra(ver)seM*ic +ind,ex=".removeMarkers()).append(animData.index)
                                .append(" si(ze=".removeMarkers())
                                .append(animData.item?.targetUserList?.size)
                                .append(" ui(d=".removeMarkers())
                                .append(animData.info?.toUid).append(" en(dPo)s=".removeMarkers())
                                .append(data?.position).toString()
                        )
                    }

                    // showGift sets all three fields. A message missing any of them does nothing,
                    // not even the combo check further down.
                    if (animData.giftImageView != null && animData.item != null && animData.startPos != null) {

                        val imageView = animData.giftImageView!!
                        val item = animData.item!!
                        val start = animData.startPos!!
                        val onMicStart = animData.isOnMicStart
                        // The fly animation runs only when a receiver mic position was found and
                        // both start and end pass the EY_2.iZ check; otherwise only the combo
                        // check below runs.
                        val found = data != null && EY_2.iZ(start) && EY_2.iZ(data.position)
                        if (found) {

                            val end = data!!.position!!

                            // find idle viewItem.
                            for (viewItem in streamerViews) {
                                val anim: Animator? = viewAnimators.get(viewItem)
                                val idle = viewItem?.idle ?: false
                                if (anim == null || anim.isRunning || !idle) {
                                    continue
                                }
                                streamerView = viewItem
                                if (AppSettings.isEasterEgg) {
                                    ErrorLogger.d(
                                        "Mic(Mag)icA*nim".removeMarkers(),
                                        "fin(dId)leI*mag+eVi,ew -lis.t=".removeMarkers() + streamerViews.size
                                    )
                                }
                                break
                            }

                            // Init new one.
                            if (streamerView == null) {
                                // No reusable view: create one and keep it in the pool for later
                                // gifts.
                                streamerView = GiftStreamerView(getContext())
                                streamerViews.add(streamerView)
                            }

                            // add to parent.
                            if (AppSettings.isEasterEgg) {
                                ErrorLogger.d(
                                    "Mic(Mag)icA*nim".removeMarkers(),
                                    "fin(dId)leI*mag+eVi,ew -mag.icN/orm0alV1iew2Cac3he=".removeMarkers() + streamerViews.size
                                )
                            }
                            // A pooled view may already be a child, so it is added only once. It
                            // gets an id first because ConstraintSet constraints are keyed by view
                            // id.
                            if (indexOfChild(streamerView) == -1) {
                                if (streamerView.id == View.NO_ID) {
                                    streamerView.id = View.generateViewId()
                                }
                                this@MicMagicAnimView.addView(streamerView)
                            }
                            ErrorLogger.d(
                                "Mic(Mag)icA*nim".removeMarkers(),
                                "pla(yMi)cMa*gic+Ani,m c-hil.dCo/unt0=".removeMarkers() + childCount
                            )
                            streamerView.setAlpha(0f)

                            // Place the streamer view over the gift image.
                            val constraintSet = ConstraintSet()
                            // Cloning copies the current constraints of every child, so applying
                            // the set changes only the streamer view's constraints.
                            constraintSet.clone(this@MicMagicAnimView)
                            // Size the streamer view to the gift image and offset it from the
                            // parent's start by the image's x and from its top by rootView.y plus
                            // the image's y, so it starts on top of the image.
                            constraintSet.constrainWidth(streamerView.id, imageView.width)
                            constraintSet.constrainHeight(streamerView.id, imageView.height)
                            constraintSet.connect(
                                streamerView.id,
                                ConstraintSet.START,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.START,
                                DimensionUtils.floatToInt(imageView.x)
                            )
                            constraintSet.connect(
                                streamerView.id,
                                ConstraintSet.TOP,
                                ConstraintSet.PARENT_ID,
                                ConstraintSet.TOP,
                                DimensionUtils.floatToInt(this@MicMagicAnimView.rootView.y + imageView.y)
                            )
                            constraintSet.applyTo(this@MicMagicAnimView)

                            // Reset to the cached initial translation.
                            var viewPos: PointF? = viewPositions.get(streamerView)
                            // A view used for the first time caches its current translation here;
                            // every later reuse gets that same value back.
                            if (viewPos == null) {
                                viewPos = PointF(
                                    streamerView.getTranslationX(),
                                    streamerView.getTranslationY()
                                )
                            }
                            viewPositions.put(streamerView, viewPos)
                            streamerView.setScaleY(1f)
                            streamerView.setScaleX(1f)
                            streamerView.setTranslationX(viewPos.x)
                            streamerView.setTranslationY(viewPos.y)
                            streamerView.setAlpha(1f)

                            // Offset from the gift image center to the mic position.
                            val dx = end[0] - (start[0] + imageView.width / 2)
                            val dy = end[1] - (start[1] + imageView.height / 2)
                            ErrorLogger.d(
                                "Mic(Mag)icA*nim".removeMarkers(),
                                ("pla(yMi)cMa*gic+Ani,m d-x=".removeMarkers() + dx + ",dy(=".removeMarkers() + dy + " st(art)Pos*=".removeMarkers() + start[0] + '-' + start[1] + " en(dPo)s=".removeMarkers() + end[0] + '-' + end[1])
                            )

                            var animatorSet = viewAnimators[imageView]
                            if (animatorSet == null) {
                                animatorSet = AnimatorSet()

                                // gift icon.
                                val iconUrl = item.giftInfo?.iconUrl ?: "".removeMarkers()
                                // With a blank or missing icon URL, no image load or idle timer is
                                // started and the idle flag is left unchanged, but the animation
                                // below is still built.
                                if (!iconUrl.isBlankText()) {
                                    streamerView.idle = false
                                    streamerView.show()
                                    ImageLoader.loadWithCallback(
                                        streamerView.getContext(),
                                        streamerView,
                                        iconUrl
                                    )
                                    // Cancel any timer left from an earlier run so only one timer
                                    // is pending per view. The new CallbackCountDownTimer runs
                                    // 2000 ms with 1000 ms ticks and GiftStreamerRemover as its
                                    // callback.
                                    if (streamerView.idleTimer != null) {
                                        streamerView.idleTimer!!.cancel()
                                    }
                                    streamerView.idleTimer = CallbackCountDownTimer(
                                        (1000 * 2).toLong(),
                                        1000L,
                                        GiftStreamerRemover(streamerView),
                                        null
                                    ).start()
                                }

                                // Timings depend on whether the gift image was moved over the
                                // sender's mic. That case uses 1332 ms for scale and alpha and
                                // 1000 ms for the X move; otherwise they are 666 ms and 500 ms.
                                // The X move starts 180 ms late, so it ends at 1180 ms or 680 ms.
                                val duration = if (onMicStart) 1332L else 666L
                                val translation = duration - if (onMicStart) 332L else 166L
                                animatorSet.playTogether(
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "sca(leX".removeMarkers(),
                                        0.8f,
                                        1f
                                    ).setDuration(duration),
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "sca(leY".removeMarkers(),
                                        0.8f,
                                        1f
                                    ).setDuration(duration),
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "alp(ha".removeMarkers(),
                                        0.7f,
                                        1f
                                    ).setDuration(duration),
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "tra(nsl)ati*onX".removeMarkers(),
                                        streamerView.translationX,
                                        dx.toFloat()
                                    ).run {
                                        startDelay = 180L
                                        setDuration(translation)
                                    },
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "tra(nsl)ati*onY".removeMarkers(),
                                        dy.toFloat()
                                    ).setDuration(duration)
                                )

                                // Fade out after the move.
                                val fadeSet = AnimatorSet()
                                // The alpha animator in the fade set waits 916 ms, then takes 500
                                // ms to go from 1 to 0.
                                fadeSet.playTogether(
                                    ObjectAnimator.ofFloat(
                                        streamerView,
                                        "alp(ha".removeMarkers(),
                                        1f,
                                        0f
                                    ).run {
                                        startDelay = 916L
                                        setDuration(500L)
                                    }
                                )
                                // play(fadeSet).after(animatorSet) makes the outer set run the
                                // move set first and the fade only once the move set ends, so the
                                // streamer view finishes fully transparent.
                                animatorSet = AnimatorSet().apply {
                                    play(fadeSet).after(animatorSet)
                                }
                            }

                            // Recording the set here is what makes the view eligible for reuse
                            // once the set stops running.
                            viewAnimators.put(streamerView, animatorSet)

                            animatorSet.start()
                        }

                        // Runs for every complete message, whether or not a streamer view was
                        // animated.
                        val combo = comboCounts.get(animData.item?.comboId) ?: 1
                        // Only the message that showGift flagged as last, and only when the combo
                        // count is 1, schedules MicMagicAnimRunnable on the gift image 2000 ms
                        // later.
                        if (animData.isLastAnim && combo == 1) {
                            ErrorLogger.d(
                                "Mic(Mag)icA*nim".removeMarkers(),
                                "che(ckN)ext*Ani+m c,omb-oId.=".removeMarkers() + animData.item?.comboId + " nu(m=".removeMarkers() + combo
                            )
                            animData.giftImageView?.postDelayed(
                                MicMagicAnimRunnable(animData, combo, this@MicMagicAnimView),
                                2000L
                            )
                        }
                    }
                }
            }
        }, this)
    }

    /**
     * Pending handler messages are not removed here; onDetachedFromWindow removes them before
     * calling this.
     */
    fun reset() {
        normalQueue.clear()
        priorityQueue.clear()
        comboCounts.clear()
        hide()
        ErrorLogger.d("Mic(Mag)icA*nim".removeMarkers(), "cle(ar".removeMarkers())
    }

    fun showGift(item: StreamerGift) {

        // Marks playback as busy so playNext will not start another gift.
        isPlaying = true

        // base image.
        val iconUrl = item.giftInfo?.iconUrl ?: "".removeMarkers()
        ImageLoader.loadWithCallback(
            getContext(),
            giftImage,
            iconUrl,
            R.mipmap.sr6
        )
        // The home position is taken once, on the first call where both fields are still 0f.
        if (startX == 0f && startY == 0f) {
            startX = giftImage.x
            startY = giftImage.y
        }
        var x = false

        val data =
            MicPositionTracker.getMicPositionData(item.senderUid)
        // Move the gift image over the sender's mic when it is known.
        val startPos = if (EY_2.iZ(data?.position)) {
            val position = intArrayOf(0, 0)
            (giftImage.parent as ViewGroup).getLocationOnScreen(position)
            ErrorLogger.d(
                "Mic(Mag)icA*nim".removeMarkers(),
                "set(Gif)tIm*age+Pos,iti-on .par/ent0Loc1ati2on=".removeMarkers() + position[0] + '-' + position[1]
            )
            giftImage.x = (data!!.position!![0] - position[0] - giftImage.width / 2).toFloat()
            giftImage.y = (data.position!![1] - position[1] - giftImage.height / 2).toFloat()
            // Passed to every receiver message as isOnMicStart, which selects the longer animation
            // timings.
            x = true
            intArrayOf(0, 0)
        } else {
            giftImage.x = startX
            giftImage.y = startY
            intArrayOf(0, 0)
        }

        // Both branches yield a fresh zero array, filled here with the image's screen top-left
        // after repositioning. The same array is shared by every receiver message of this gift.
        giftImage.getLocationOnScreen(startPos)
        // Short 60 ms pop of the base image from 0.8 to full scale.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(giftImage, "sca(leX".removeMarkers(), 0.8f, 1f).setDuration(60),
                ObjectAnimator.ofFloat(giftImage, "sca(leY".removeMarkers(), 0.8f, 1f).setDuration(60),
            )
            start()
        }
        giftImage.visibility = View.VISIBLE

        // distribute to streamerViews.
        val totalSize = item.targetUserList?.size ?: 0

        // playNext stores magicAnimCount for this comboId before calling showGift, so this reads
        // the current gift's count.
        val num = comboCounts.get(item.comboId) ?: 1

        item.targetUserList?.forEachIndexed { index: Int, info: BatchGiftDetails ->

            val msg = MicMagicAnimData()
            msg.index = index
            msg.giftImageView = giftImage
            msg.item = item
            msg.info = info
            msg.startPos = startPos
            msg.isOnMicStart = x
            // Only the final receiver is flagged, and only when the combo count is 1; with a
            // single receiver, index 0 is the last.
            msg.isLastAnim = index == totalSize - 1 && num == 1

            ErrorLogger.d(
                "Mic(Mag)icA*nim".removeMarkers(),
                "tra(ver)seM*ic +com,boI-d=".removeMarkers() + item.comboId + " cu(rre)ntC*omb+o=".removeMarkers() + item.currentCombo + " co(mbo)Tot*al=".removeMarkers() + item.comboTotal + " nu(m1=".removeMarkers() + num + " is(Las)tAn*im=".removeMarkers() + (index == totalSize - 1) + " in(dex)=".removeMarkers() + index + " si(ze=".removeMarkers() + totalSize
            )

            // Schedule one message per receiver; the first two start at once.
            animHandler.sendMessageDelayed(Message().apply {
                what = 100
                obj = msg
            }, (index - 1) * 166L)
        }

        // Schedules MicComboDecrementAction for this view and gift 208 ms later through the
        // aliased AnchorConfigHelper.
        Converters.launchAfterDelay(
            208L,
            TimeUnit.MILLISECONDS,
            MicComboDecrementAction(this, item)
        )
    }

    fun playNext() {

        if (AppSettings.isEasterEgg) {
            ErrorLogger.d(
                "Mic(Mag)icA*nim".removeMarkers(),
                "che(ckA)ndP*lay+ is,Pla-yin.g=".removeMarkers() + isPlaying + " pr(ior)ity*Que+ue ,siz-e=".removeMarkers() + priorityQueue.items.size + " no(rma)lGi*ftQ+ueu,e s-ize.=".removeMarkers() + normalQueue.items.size
            )
        }
        // Because && binds tighter than ||, this reads as (priority has items and is not paused)
        // or normal has items. A paused priority queue with an empty normal queue does nothing.
        if (priorityQueue.hasItems() && !priorityPaused || normalQueue.hasItems()) {
            if (isPlaying) {
                return
            }

            // Priority queue first.
            val item = synchronized(this@MicMagicAnimView) {
                if (priorityQueue.hasItems() && !priorityPaused) {
                    priorityQueue.items.poll()
                } else if (!normalQueue.items.isEmpty()) {
                    normalQueue.items.poll()
                } else null
            }
            if (item != null) {
                if (AppSettings.isEasterEgg) {
                    ErrorLogger.d(
                        "Mic(Mag)icA*nim".removeMarkers(),
                        "pla(yNe)xtA*nim+ co,mbo-Id=".removeMarkers() + item.comboId + " cu(rre)ntC*omb+o=".removeMarkers() + item.currentCombo + " co(mbo)Tot*al=".removeMarkers() + item.comboTotal + " si(ngl)eCo*mbo+Gif,tTo-tal.=".removeMarkers() + item.singleComboGiftTotal
                    )
                }

                // The gift is shown only if BatchGiftHandler accepts the sender uid, with an empty
                // string when it is null, and the receiver list.
                val succeed =
                    Services.get(BatchGiftHandler::class.java).sendBatchGifts(
                        item.senderUid ?: "".removeMarkers(),
                        item.targetUserList
                    )
                if (succeed) {

                    // Stored before showGift so that its receiver messages read this gift's count.
                    comboCounts[item.comboId] = item.magicAnimCount

                    // Bind view.
                    if (!item.targetUserList.isNullOrEmpty()) {
                        Services.get(BatchGiftHandler::class.java).attachView(this)
                    }

                    showGift(item)
                } else {
                    ErrorLogger.warn("Mic(Mag)icA*nim".removeMarkers(), "che(ckA)ndP*lay+ no,bod-y o.n m/ic".removeMarkers())

                    // Nothing to show for this gift, try the next one.
                    playNext()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drop every pending receiver message before reset, so no streamer view is animated after
        // the view has left the window.
        animHandler.removeCallbacksAndMessages(null)
        ErrorLogger.d("Mic(Mag)icA*nim".removeMarkers(), "rem(ove)All*Mes+sag,e".removeMarkers())

        reset()
        ErrorLogger.d("Mic(Mag)icA*nim".removeMarkers(), "onD(eta)che*dFr+omW,ind-ow".removeMarkers())
    }


    /**
     * Queues a gift for the mic animation; own gifts go to the priority queue.
     */
    @Synchronized
    fun setData(item: StreamerGift) {
        // Null or empty receiver lists are dropped before show(), so such a gift neither makes the
        // view visible nor enters a queue.
        if (item.targetUserList.isNullOrEmpty()) {
            ErrorLogger.d("Mic(Mag)icA*nim".removeMarkers(), "set(Dat)a i*sNu+llO,rEm-pty".removeMarkers())
            return
        }
        show()
        // Gifts with isSelf go to the priority queue; all others go to the normal one.
        if (item.isSelf) {
            priorityQueue.enqueue(item)
        } else {
            normalQueue.enqueue(item)
        }
        if (AppSettings.isEasterEgg) {
            ErrorLogger.d(
                "Mic(Mag)icA*nim".removeMarkers(),
                "set(Dat)a i*sPl+ayi,ng=".removeMarkers() + isPlaying + " pr(ior)ity*Que+ue ,siz-e=".removeMarkers() + priorityQueue.items.size + " no(rma)lGi*ftQ+ueu,e s-ize.=".removeMarkers() + normalQueue.items.size
            )
        }
        // Starts playback at once if nothing is playing; otherwise the gift waits in its queue.
        playNext()
    }

}
