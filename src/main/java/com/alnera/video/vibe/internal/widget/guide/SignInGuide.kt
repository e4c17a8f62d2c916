/*
 * Draws a guide overlay that shades the whole view except a rounded hole over mountView's visible
 * area, and dismisses itself on click. Each onDraw recomputes the hole, rebuilds the shared
 * shadePath and paints it. setupClickListener must be called to turn drawing on and to install the
 * dismiss handler.
 */
package com.alnera.video.vibe.internal.widget.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import app.ui10.ClickDispatcher
import app.audio2.AppLogger
import app.storage.dpToPxRounded as dpToPx
import app.text.StringDecoder.decode as decodeString
import ui.hide

class SignInGuide(context: Context) : NoviceGuideView(context) {
    var mountView: View? = null
        set(value) {
            field = value
        }

    /**
     * Returns the mount view's visible bounds in this view's own coordinates, or an empty rect
     * when no mount view is set.
     */
    private fun getMountRect(): RectF {
        val view = mountView
        return if (view != null) {
            val rect = Rect()
            // Subtracting this view's global origin turns the target's screen rect into local
            // coordinates: a target at global (100, 400) under a guide at (0, 80) becomes (100,
            // 320).
            view.getGlobalVisibleRect(rect)
            val origin = Point()
            getGlobalVisibleRect(Rect(), origin)
            rect.offset(-origin.x, -origin.y)
            RectF(rect)
        } else {
            // An empty rect cuts no hole, so the shade covers the whole view.
            RectF()
        }
    }

    fun setupClickListener() {
        // Clears willNotDraw so that onDraw runs and the shade is painted.
        setWillNotDraw(false)
        val onClick: (View) -> Unit = click@{
            // Clicks while GONE are ignored; otherwise the guide detaches, hides and then runs
            // contentProvider.
            if (visibility == View.GONE) {
                return@click
            }
            removeFromParent()
            hide()
            contentProvider?.invoke()
        }
        setOnClickListener(ClickDispatcher(0, onClick, this))
    }

    private val cornerRadius = 8.dpToPx().toFloat()

    private fun getBgRect(): RectF {
        return RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    private val shadePaint = Paint().apply {
        color = defaultShadeColor
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
    }

    private val shadePath = Path().apply {
        // EVEN_ODD leaves unfilled the region covered by both the full rect and the rounded rect,
        // which forms the hole.
        fillType = Path.FillType.EVEN_ODD
    }

    private fun setupShadePath(rect: RectF) {
        shadePath.run {
            // The path is reused every frame, so it must be cleared or shapes from earlier frames
            // would accumulate.
            reset()
            val bgRect = getBgRect()
            // 图层背景。
            addRect(bgRect, Path.Direction.CW)
            // 扣除圆角矩形区域。
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW)
            AppLogger.d(
                decodeString("Sig(nIn)Gui*de"),
                decodeString("set(upS)had*ePa+th ") + bgRect + decodeString(", ") + rect
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        AppLogger.d(decodeString("Sig(nIn)Gui*de"), decodeString("onD(raw"))
        // 获取绘制矩形。
        val mountRect = getMountRect()
        // 设置背景路径。
        setupShadePath(mountRect)
        // 绘制背景。
        canvas.drawPath(shadePath, shadePaint)
        // 绘制边框。
        canvas.drawRoundRect(mountRect, cornerRadius, cornerRadius, strokePaint)

        // Called after the shade so that whatever the parent class draws lands on top of it.
        super.onDraw(canvas)
    }
}
