package app.ui.util

import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.TextView
import app.audio2.ResourceUtils
import app.core2.AppContextHolder
import app.live2.GiftPanelVisibilityHandler
import com.alnera.video.vibe.R
import com.youth.banner.Banner

object ViewUtils {
    /**
     * One Rect is shared by every isBannerVisible call, so the check allocates nothing. Each call
     * overwrites its contents.
     */
    val sharedRect: Lazy<Rect> = lazy(RectFactory)
    private object RectFactory : Function0<Rect> {
        override fun invoke(): Rect {
            return Rect()
        }
    }

    /**
     * The first parameter is the end color and the second is the start color. The start color is
     * applied at the left point. Call this after layout, because the gradient points come from the
     * view's current width.
     */
    fun applyGradient(view: TextView, endColorRes: Int, startColorRes: Int) {
        val textWidth = view.width
        val textHeight = view.width
        // This is a horizontal gradient. It starts at half the width and ends at the full width,
        // with colors clamped outside that span. A 200px view gets x=100 to x=200. Before layout
        // both ends fall at x=0.
        val linearGradient = LinearGradient(
            (textWidth.toFloat() / 4) * 2, 0F, textHeight.toFloat(), 0F,
            ResourceUtils.getColor(startColorRes),
            ResourceUtils.getColor(endColorRes),
            Shader.TileMode.CLAMP
        )
        view.paint.shader = linearGradient
        view.invalidate()
    }

    fun playFadeIn(view: android.view.View) {
        // This throws if the application instance has not been set yet.
        val animation = AnimationUtils.loadAnimation(
            AppContextHolder.CoreApplication.appInstance!!,
            R.anim.at
        )
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
    }

    fun setWidth(width: Int, view: android.view.View) {
        // A view without layout params is left untouched. The params are assigned back so that a
        // new layout is requested.
        val params = view.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    fun setSize(
        view: android.view.View,
        width: Int,
        height: Int,
    ) {
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    fun show(view: android.view.View?) {
        // The call is skipped when the view is already visible, which avoids redundant visibility
        // changes. A null view is ignored.
        if (view != null && view.getVisibility() != android.view.View.VISIBLE) {
            view.setVisibility(android.view.View.VISIBLE)
        }
    }

    fun hide(view: android.view.View?) {
        if (view != null && view.getVisibility() != android.view.View.GONE) {
            view.setVisibility(android.view.View.GONE)
        }
    }

    fun makeInvisible(view: android.view.View?) {
        if (view != null && view.getVisibility() != android.view.View.INVISIBLE) {
            view.setVisibility(android.view.View.INVISIBLE)
        }
    }

    fun findActivity(
        view: android.view.View
    ): android.app.Activity? {
        var ctx = view.context
        // Walks the wrapper chain toward the base context. It returns null when the chain ends at
        // a context that is not an Activity, such as the application context.
        while (ctx is android.content.ContextWrapper) {
            if (ctx is android.app.Activity)
                return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * This is false if the banner is detached, not VISIBLE, or fully clipped off screen.
     */
    fun isBannerVisible(banner: Banner<*, *>): Boolean {
        return banner.isAttachedToWindow
            && banner.visibility == android.view.View.VISIBLE
            && banner.getLocalVisibleRect(sharedRect.getValue())
    }

    /**
     * Only the vertical position is compared. A y exactly on the top or bottom edge counts as
     * outside. Null and non-EditText views always give false.
     */
    fun isTouchOutside(event: MotionEvent, view: android.view.View?): Boolean {
        if (view != null && view is android.widget.EditText) {
            val location = intArrayOf(0, 0)
            val editText = view as android.widget.EditText
            editText.getLocationInWindow(location)
            val top = location[1]
            val bottom = top + editText.height
            return !(event.y > top) || !(event.y < bottom)
        }
        return false
    }

    fun setMargins(
        view: android.view.View, start: Int? = null, top: Int? = null, end: Int? = null,
        bottom: Int? = null
    ) {
        val layoutParams = view.layoutParams
        if (layoutParams is android.view.ViewGroup.MarginLayoutParams) {
            // A null argument leaves that margin unchanged. Layout params without margin support
            // make the whole call do nothing.
            if (start != null) layoutParams.setMarginStart(start)
            if (top != null) layoutParams.topMargin = top
            if (end != null) layoutParams.setMarginEnd(end)
            if (bottom != null) layoutParams.bottomMargin = bottom
            view.layoutParams = layoutParams
        }
    }

    fun playGroupAnimation(
        group: android.view.ViewGroup,
        animRes: Int = R.anim.aa,
        handler: GiftPanelVisibilityHandler? = null
    ) {
        val runningAnim = group.animation
        // This starts only when no animation is in progress. Repeated calls during a running
        // animation do not restart it.
        if (runningAnim == null || (!runningAnim.hasStarted() || runningAnim.hasEnded())) {
            val anim = AnimationUtils.loadAnimation(
                AppContextHolder.CoreApplication.appInstance!!,
                animRes
            )
            anim.interpolator = LinearInterpolator()
            group.startAnimation(anim)
            // The listener is attached after start. The animation begins on a later drawn frame,
            // so its callbacks still arrive.
            anim.setAnimationListener(NullableAnimationListener(handler))
        }
    }

    fun startPulse(view: TextView) {
        // Scales from 1.0 to 1.1 around the view's center.
        val animation = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 500
        // Reversing every 500ms, the pulse in effect never stops by itself. It runs until the
        // animation is cleared.
        animation.repeatCount = Int.MAX_VALUE
        animation.repeatMode = Animation.REVERSE
        animation.interpolator = DecelerateInterpolator()
        view.startAnimation(animation)
    }

    fun setHeight(height: Int, view: android.view.View) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }
}
