// Stands in for the app's bundled floating-view library: the container view that holds one
// floating view's content inside an ordinary view group.
package com.alnera.video.vibe.floatingx.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.view.ContainerHost
import callback.Callback
import config.FloatingNodeConfig
import config.FloatingViewConfig

/**
 * Holds the content of one floating view ([FloatingNodeConfig]); placed in its parent's start
 * corner plus the offset, dragged, slid to the nearer side edge and tapped as the settings say.
 */
@SuppressLint("ViewConstructor")
class FxDefaultContainerView(
    val config: FloatingNodeConfig,
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), ContainerHost {

    private var childView: View? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var placed = false

    /** Adds the content: the inflated layout, or the configured view taken from any old parent. */
    fun initView() {
        val content = if (config.contentLayoutId != 0) {
            LayoutInflater.from(context).inflate(config.contentLayoutId, this, false)
        } else {
            config.contentView?.also { (it.parent as? ViewGroup)?.removeView(it) }
        }
        if (content != null) {
            addView(content)
            childView = content
            lifecycle?.onLayoutReady(content)
        }
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getContainerView(): FrameLayout = this

    /** The floating view's lifecycle listener, when its settings name one. */
    private val lifecycle: Callback<*>?
        get() = (config as? FloatingViewConfig)?.loadCallback

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycle?.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle?.onDetach()
    }

    override fun getChildView(): View? = childView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Placed once, after the first layout, when both this view's and the parent's sizes are known.
        if (!placed && width > 0) {
            val parent = parent as? View ?: return
            placed = true
            val horizontal = Gravity.getAbsoluteGravity(config.gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            val startX = if (horizontal == Gravity.RIGHT) (parent.width - width).toFloat() else 0f
            val startY = if (config.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) (parent.height - height).toFloat() else 0f
            x = startX + config.offsetX
            y = startY + config.offsetY
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!config.draggable) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            // Taken from the content once the finger has moved far enough to be a drag.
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
                    moveTo(downX + event.rawX - downRawX, downY + event.rawY - downRawY)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    if (config.snapToEdge) {
                        snapToNearerEdge()
                    }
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
        downX = x
        downY = y
        dragging = false
    }

    private fun movedPastSlop(event: MotionEvent): Boolean =
        Math.abs(event.rawX - downRawX) > touchSlop || Math.abs(event.rawY - downRawY) > touchSlop

    private fun moveTo(newX: Float, newY: Float) {
        val parent = parent as? View
        if (config.keepOnScreen && parent != null) {
            x = newX.coerceIn(0f, Math.max(0, parent.width - width).toFloat())
            y = newY.coerceIn(0f, Math.max(0, parent.height - height).toFloat())
        } else {
            x = newX
            y = newY
        }
    }

    private fun snapToNearerEdge() {
        val parent = parent as? View ?: return
        val rightEdge = (parent.width - width).toFloat()
        val target = if (x + width / 2f < parent.width / 2f) 0f else rightEdge
        animate().x(target).setDuration(200L).start()
    }
}
