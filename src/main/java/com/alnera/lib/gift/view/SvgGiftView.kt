/*
 * Queues incoming gifts in two bounded queues and plays them one at a time through an embedded
 * AnimEffectView. playNextGift always drains the priority queue before the normal one. The
 * listener's onComplete and onError both reset isPlaying and call playNextGift again, so each
 * finished or failed animation pulls in the next gift. onShown records the start time, which holds
 * back a new request while the view still reports playing within 20 seconds. Detaching the view
 * empties both queues.
 */
package com.alnera.lib.gift.view

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.util.AttributeSet
import android.widget.ImageView
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.video.vibe.lib_commons.model.GiftAnimType
import com.alnera.video.vibe.lib_commons.model.gift.StreamerGift
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import app.debug.DebugLog
import logging.Logger
import app.settings.store.LiveTimeSettings
import app.text.AppHelper
import app.ui.util.BoundedQueue

/**
 * 礼物动画容器 View，用于维护礼物队列。
 *
 * 支持SVGA和MP4格式的动画渲染，使用AnimEffectView统一处理。
 *
 * 此 View 只负责队列管理，实际动画播放由内部的 [animView] 完成。
 */
class SvgGiftView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayoutWrapper(context, attrs, defStyleAttr) {

    /**
     * Both queues get the same capacity, read from LiveTimeSettings.getRunwayMaxLen in init.
     */
    val normalQueue: BoundedQueue<StreamerGift>
    val priorityQueue: BoundedQueue<StreamerGift>

    /**
     * Set true just before playFromUrl and false on complete or error; the interval check in
     * playNextGift reads animView.isPlaying instead of this field.
     */
    var isPlaying: Boolean = false
    private var currentGift: StreamerGift? = null

    val animView: AnimEffectView

    /**
     * 上次开始播放的时间戳
     */
    private var lastStartTime: Long = 0L

    /**
     * 最小播放间隔（毫秒）
     */
    private val minIntervalMillis: Long = 20 * 1000L

    /**
     * NONE gives no locking around the first initialization; the value is first read in init on
     * the constructing thread.
     */
    private val giftPreferences: LiveTimeSettings by lazy(LazyThreadSafetyMode.NONE) { LiveTimeSettings() }

    init {
        val runwayMaxLen = giftPreferences.getRunwayMaxLen()
        normalQueue = BoundedQueue(runwayMaxLen)
        priorityQueue = BoundedQueue(runwayMaxLen)

        // 设置背景
        setBackgroundColor(Color.TRANSPARENT)

        // 使用 AnimEffectView 播放 SVGA 和 MP4 格式
        animView = AnimEffectView(context)

        // Both the wrapper and its inner SVGA view clear their frames on stop and on detach, so a
        // finished gift does not stay on screen.
        animView.clearsAfterStop = true
        animView.svgaView.clearsAfterStop = true
        animView.clearsAfterDetached = true
        animView.svgaView.clearsAfterDetached = true
        animView.setScaleType(ImageView.ScaleType.FIT_CENTER)

        addView(animView)

        // 设置动画结束回调
        animView.setListener(object : AnimEffectView.AnimListener {
            override fun onComplete() {
                isPlaying = false
                // 继续播放下一个
                playNextGift()
            }

            // Like onComplete, this moves on to the next gift.
            override fun onError() {
                isPlaying = false
                playNextGift()
            }

            override fun onBeforeShow() {
            }

            // The 20-second window is counted from when the animation is shown, not from when
            // playback was requested.
            override fun onShown() {
                // 记录开始播放的时间
                lastStartTime = System.currentTimeMillis()
            }
        })
    }

    fun playNextGift() {
        val q = when {
            priorityQueue.hasItems() -> priorityQueue
            else -> if (normalQueue.hasItems()) normalQueue else null
        }

        if (q == null) {
            currentGift = null
            Logger.d(AppHelper.decode("Svg(aGi)ftV*iew"), AppHelper.decode("sto(p a)ll *ani+m c,lea-r"))
            return
        }

        // 检查当前是否正在播放
        val currentTime = System.currentTimeMillis()
        // Example: shown at t=0 and called at t=5000 while still playing, this returns and the
        // gift stays queued; at t=25000 it goes ahead even if the view still reports playing.
        if (animView.isPlaying && (currentTime - lastStartTime) < minIntervalMillis) {
            // 当前还在播放中且距离上次开始播放不到20秒，继续等待
            return
        }

        // The queues are checked again under the lock, and a null result ends the call without
        // touching isPlaying.
        val gift = synchronized(this@SvgGiftView) {
            if (priorityQueue.hasItems()) {
                priorityQueue.items.poll()
            } else if (normalQueue.items.isEmpty()) {
                null
            } else {
                normalQueue.items.poll()
            }
        } ?: return

        currentGift = gift

        val gi = gift.giftInfo

        val giftExtList = gi?.tempGiftDetail?.giftExt
        // Entries of type "img" become image sources and all other entries become centered text
        // sources with unlimited width.
        val imageList: Array<AnimEffectView.ImageSource> = if (!giftExtList.isNullOrEmpty()) {
            val sources: List<AnimEffectView.ImageSource> = giftExtList.map { e ->
                // img 为图片，其余为文字
                if (e.type == "img") {
                    AnimEffectView.ImageSource.create(e.key, e.value)
                } else {
                    AnimEffectView.TextSource(
                        e.key, e.value, AnimEffectView.textPaintLazy.value,
                        Layout.Alignment.ALIGN_CENTER, Int.MAX_VALUE
                    )
                }
            }
            // If building the array fails, it falls back to an empty array, which then selects the
            // plain animUrl.
            kotlin.runCatching { sources.toTypedArray() }.getOrElse { emptyArray() }
        } else {
            emptyArray()
        }
        // 带有动态元素时需要使用扩展 url
        val url = when {
            imageList.isEmpty() -> gi?.animUrl

            else -> gi?.animExtUrl()
        }

        // A gift with no usable URL is dropped, and the method recurses to try the next queued
        // gift.
        if (url.isNullOrBlank()) {
            playNextGift()
            return
        }

        isPlaying = true

        val animationFileType = gi?.animationFileType;
        // 记录开始播放的类型
        DebugLog.log("pla(y a)nim* ty+pe:", StringBuilder(), animationFileType, AppHelper.decode("Svg(aGi)ftV*iew"))

        // 根据动画文件类型设置动画类型
        // MP4 使用 CENTER_CROP，其他使用 FIT_CENTER
        val animType = when (animationFileType) {
            // MP4 uses animation type 2 with CENTER_CROP; every other file type uses type 1 with
            // FIT_CENTER, resetting any crop left over from an earlier MP4.
            GiftAnimType.MP4.value -> {
                animView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                2
            }

            // 其他格式（默认用 SVGA）
            else -> {
                animView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                1
            }
        }

        // The playback key is derived from the gift's hashCode.
        val key = gift.hashCode().toString()

        // 使用 AnimEffectView 播放动画
        AnimEffectView.playFromUrl(
            animView, animType, key, url, *imageList
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * The queues are cleared before the superclass detach runs, so gifts still queued at detach
     * time are discarded.
     */
    override fun onDetachedFromWindow() {
        // 清理队列
        normalQueue.clear()
        priorityQueue.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 获取底层动画View
     */
    fun getContentView(): AnimEffectView = animView

}
