// Stands in for the app's bundled floating-view library: the container view that holds one
// floating view's content in a system overlay window of its own.
package com.alnera.video.vibe.floatingx.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.view.ContainerHost
import config.FloatingViewConfig

/**
 * Holds the content of one floating view ([FloatingViewConfig]) in an overlay window: [windowParams]
 * place it in the configured corner plus the offset; a drag moves the window, a tap reaches the
 * click listener.
 */
@SuppressLint("ViewConstructor")
class FxSystemContainerView(
    val config: FloatingViewConfig,
    private val windowManager: WindowManager,
    context: Context
) : FrameLayout(context), ContainerHost {

    /** The overlay window's layout; set by [initView], used when the view is added and moved. */
    @JvmField
    var windowParams: WindowManager.LayoutParams? = null

    private var childView: View? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var dragging = false

    /** Adds the content (the inflated layout, or the configured view) and builds [windowParams]. */
    fun initView() {
        val content = if (config.contentLayoutId != 0) {
            LayoutInflater.from(context).inflate(config.contentLayoutId, this, false)
        } else {
            config.contentView?.also { (it.parent as? ViewGroup)?.removeView(it) }
        }
        if (content != null) {
            addView(content)
            childView = content
            config.loadCallback?.onLayoutReady(content)
        }
        windowParams = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).also {
            it.gravity = config.gravity
            // With a right or bottom gravity the window's x and y count from that edge, so the
            // offset is turned round to keep its meaning (towards the right and down).
            val horizontal = Gravity.getAbsoluteGravity(config.gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            it.x = (if (horizontal == Gravity.RIGHT) -config.offsetX else config.offsetX).toInt()
            it.y = (if (config.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) -config.offsetY else config.offsetY).toInt()
        }
    }

    override fun getContainerView(): FrameLayout = this

    override fun getChildView(): View? = childView

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        config.loadCallback?.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        config.loadCallback?.onDetach()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!config.draggable) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (movedPastSlop(ev)) {
                dragging = true
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (config.draggable && (dragging || movedPastSlop(event))) {
                    dragging = true
                    moveBy(event.rawX - downRawX, event.rawY - downRawY)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                } else {
                    performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        val listener = config.clickListener ?: return false
        listener.onClick(this)
        if (config.autoDismiss) {
            visibility = View.GONE
        }
        return true
    }

    private fun startTouch(event: MotionEvent) {
        downRawX = event.rawX
        downRawY = event.rawY
        downX = windowParams?.x ?: 0
        downY = windowParams?.y ?: 0
        dragging = false
    }

    private fun movedPastSlop(event: MotionEvent): Boolean =
        Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop

    /** Moves the window by the finger's travel, counted from the edge its gravity names. */
    private fun moveBy(dx: Float, dy: Float) {
        val params = windowParams ?: return
        val horizontal = Gravity.getAbsoluteGravity(params.gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        params.x = downX + (if (horizontal == Gravity.RIGHT) -dx else dx).toInt()
        params.y = downY + (if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) -dy else dy).toInt()
        if (windowToken != null) {
            windowManager.updateViewLayout(this, params)
        }
    }
}
