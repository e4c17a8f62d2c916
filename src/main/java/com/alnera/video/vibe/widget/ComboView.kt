/*
 * Draws an 82 dp icon with a 68 dp circular progress ring added over it, and hands touch handling
 * to a PressScaleHelper built on this view. The helper reports a Boolean to triggerListener, and
 * the two long-press properties read and write its timing fields directly. On detach, the helper's
 * pending handler work and both animators are cancelled, and its target's scale is reset to 1.
 */
package com.alnera.video.vibe.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import app.text.AppHelper
import app.vibe.ui2.PressScaleHelper
import com.alnera.lib.images.wrapper.FrameLayoutWrapper
import com.alnera.lib.images.wrapper.ImageViewWrapper
import com.alnera.video.vibe.R

class ComboView(context: Context, attrs: AttributeSet?) : FrameLayoutWrapper(context, attrs)
{
    private val progressView: CircularProgressView
    private val comboController: PressScaleHelper
    var triggerListener: ((Boolean) -> Unit)? = null

    init
    {
        val iconView: ImageViewWrapper

        iconView = ImageViewWrapper(context)
        progressView = CircularProgressView(context, null, 0)

        // The lambda reads triggerListener on each callback, so a listener set after construction
        // still receives events.
        comboController = PressScaleHelper(this) {
            triggerListener?.invoke(it)
        }

        // 第一层
        this.addView(iconView, dpToPx(82), dpToPx(82))
        iconView.setImageResource(R.mipmap.igk)

        // 第二层
        val progressParams = FrameLayout.LayoutParams(dpToPx(68), dpToPx(68))
        // A 7 dp margin on every side centres the ring inside the icon: 7 + 68 + 7 = 82.
        val progressMargin = dpToPx(7)

        progressParams.setMargins(
            progressMargin,
            progressMargin,
            progressMargin,
            progressMargin
        )

        this.addView(progressView, progressParams)
    }

    private fun dpToPx(dp: Int): Int
    {
        // Truncates toward zero, e.g. density 2.75 × 82 = 225.5 becomes 225 px.
        return (resources.displayMetrics.density * dp).toInt()
    }

    var longPressDelay: Long
        // 长按触发延迟
        get() = comboController.holdDelayMs
        set(value) {
            comboController.holdDelayMs = value
        }

    var longPressInterval: Long
        // 长按间隔
        get() = comboController.releaseDelayMs
        set(value) {
            comboController.releaseDelayMs = value
        }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        Log.d(
            AppHelper.removeMarkers("Com(boT)ouc*hSc+ale,Hel-per"),
            AppHelper.removeMarkers("rel(eas)e")
        )

        // 清除待处理的长按消息并还原缩放
        val handler = comboController.handler
        handler.removeMessages(1)
        handler.removeMessages(2)
        comboController.handler.removeCallbacksAndMessages(null)
        comboController.pressAnimator.cancel()
        comboController.releaseAnimator.cancel()
        val targetView = comboController.target
        targetView.scaleX = 1.0f
        targetView.scaleY = 1.0f
    }
}
