/*
 * Static helpers for Android views: visibility switches, sizing and margins, simple animations,
 * gradient text, activity lookup, and touch and banner checks. Size and margin helpers write
 * layoutParams back, which makes the view request a new layout. Visibility helpers change state
 * only when it differs. Resource animations load through the application instance, so that
 * instance must be set first.
 */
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
     * Created lazily and reused, so isBannerVisible allocates no new Rect on each call.
     */
    val sharedRect: Lazy<Rect> = lazy(RectFactory)
    private object RectFactory : Function0<Rect> {
        override fun invoke(): Rect {
            return Rect()
        }
    }

    @JvmStatic
    fun applyGradient(view: TextView, endColorRes: Int, startColorRes: Int) {
        val textWidth = view.width
        val textHeight = view.width
        // The gradient is horizontal, from width/4*2 to textHeight, and both values come from
        // view.width. A width of 200 gives x0 100 and x1 200, and CLAMP holds the start colour
        // left of 100. Before layout both ends are 0.
        val linearGradient = LinearGradient(
            (textWidth.toFloat() / 4) * 2, 0F, textHeight.toFloat(), 0F,
            ResourceUtils.getColor(startColorRes),
            ResourceUtils.getColor(endColorRes),
            Shader.TileMode.CLAMP
        )
        // The shader stays on the paint until it is replaced; invalidate redraws the text with it.
        view.paint.shader = linearGradient
        view.invalidate()
    }

    @JvmStatic
    fun playFadeIn(view: android.view.View) {
        // The !! throws if the application instance is null.
        val animation = AnimationUtils.loadAnimation(
            AppContextHolder.CoreApplication.appInstance!!,
            R.anim.at
        )
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
    }

    @JvmStatic
    fun setWidth(width: Int, view: android.view.View) {
        // A view with no params yet is left alone. Reassigning the same object is what triggers
        // the new layout.
        val params = view.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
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

    @JvmStatic
    fun show(view: android.view.View?) {
        // A null view is ignored, and setVisibility is skipped when the state already matches.
        if (view != null && view.getVisibility() != android.view.View.VISIBLE) {
            view.setVisibility(android.view.View.VISIBLE)
        }
    }

    @JvmStatic
    fun hide(view: android.view.View?) {
        // GONE gives up the view's layout space, unlike INVISIBLE.
        if (view != null && view.getVisibility() != android.view.View.GONE) {
            view.setVisibility(android.view.View.GONE)
        }
    }

    @JvmStatic
    fun makeInvisible(view: android.view.View?) {
        if (view != null && view.getVisibility() != android.view.View.INVISIBLE) {
            view.setVisibility(android.view.View.INVISIBLE)
        }
    }

    @JvmStatic
    fun findActivity(
        view: android.view.View
    ): android.app.Activity? {
        // Walks the baseContext chain until an Activity appears. A context that is not a wrapper,
        // such as the one behind the application, ends the walk with null.
        var ctx = view.context
        while (ctx is android.content.ContextWrapper) {
            if (ctx is android.app.Activity)
                return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    @JvmStatic
    fun isBannerVisible(banner: Banner<*, *>): Boolean {
        // getLocalVisibleRect fills the shared rect and returns false when no part of the banner
        // is on screen.
        return banner.isAttachedToWindow
            && banner.visibility == android.view.View.VISIBLE
            && banner.getLocalVisibleRect(sharedRect.value)
    }

    @JvmStatic
    fun isTouchOutside(event: MotionEvent, view: android.view.View?): Boolean {
        // Only an EditText is tested, and only vertically. With top 300 and height 50, y 320 is
        // inside (false), while y 300 or y 350 counts as outside.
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

    @JvmStatic
    fun setMargins(
        view: android.view.View, start: Int? = null, top: Int? = null, end: Int? = null,
        bottom: Int? = null
    ) {
        val layoutParams = view.layoutParams
        // Margins change only with MarginLayoutParams, and a null argument keeps the existing
        // margin.
        if (layoutParams is android.view.ViewGroup.MarginLayoutParams) {
            if (start != null) layoutParams.setMarginStart(start)
            if (top != null) layoutParams.topMargin = top
            if (end != null) layoutParams.setMarginEnd(end)
            if (bottom != null) layoutParams.bottomMargin = bottom
            view.layoutParams = layoutParams
        }
    }

    @JvmStatic
    fun playGroupAnimation(
        group: android.view.ViewGroup,
        animRes: Int = R.anim.aa,
        handler: GiftPanelVisibilityHandler? = null
    ) {
        val runningAnim = group.animation
        // A new animation starts only when none is attached, or when the attached one has not
        // started or has ended, so a running one is never restarted.
        if (runningAnim == null || (!runningAnim.hasStarted() || runningAnim.hasEnded())) {
            val anim = AnimationUtils.loadAnimation(
                AppContextHolder.CoreApplication.appInstance!!,
                animRes
            )
            anim.interpolator = LinearInterpolator()
            group.startAnimation(anim)
            // The listener is attached after the start, and the handler it wraps may be null.
            anim.setAnimationListener(NullableAnimationListener(handler))
        }
    }

    @JvmStatic
    fun startPulse(view: TextView) {
        val animation = ScaleAnimation(
            1.0f, 1.1f, 1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 500
        // Repeat count Int.MAX_VALUE with REVERSE makes the view grow to 110% about its centre and
        // shrink back, 500 ms each way, until it is cleared.
        animation.repeatCount = Int.MAX_VALUE
        animation.repeatMode = Animation.REVERSE
        animation.interpolator = DecelerateInterpolator()
        view.startAnimation(animation)
    }

    @JvmStatic
    fun setHeight(height: Int, view: android.view.View) {
        val params = view.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }
    /** Shows the view when visible is true, else hides it (GONE). */
    @JvmStatic
    fun setVisible(view: android.view.View?, visible: Boolean) {
        if (visible) show(view) else hide(view)
    }

    /** True when the view is non-null and VISIBLE. */
    @JvmStatic
    fun isVisible(view: android.view.View?): Boolean =
        view != null && view.visibility == android.view.View.VISIBLE

    /** Same as [isVisible]. */
    @JvmStatic
    fun isVisibleNow(view: android.view.View?): Boolean = isVisible(view)

    /** Same as [show]. */
    @JvmStatic
    fun visible(view: android.view.View?) = show(view)

    /** Same as [hide]. */
    @JvmStatic
    fun gone(view: android.view.View?) = hide(view)

    /** Same as [makeInvisible]. */
    @JvmStatic
    fun invisible(view: android.view.View?) = makeInvisible(view)

    /** The colour of a colour resource. */
    @JvmStatic
    fun getColor(resId: Int): Int = ResourceUtils.getColor(resId)

    /** dp to pixels with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * android.content.res.Resources.getSystem().displayMetrics.density

    /** Removes the image an ImageView shows. A null view is ignored. */
    @JvmStatic
    fun clearImage(view: android.widget.ImageView?) {
        view?.setImageDrawable(null)
    }

    /**
     * Like [setMargins] for left, top and right; a margin is left unchanged when its argument is
     * null or its bit in mask is set (1 left, 2 top, 4 right).
     */
    @JvmStatic
    fun setMarginsWithDefaults(
        view: android.view.View, left: Int? = null, top: Int? = null, right: Int? = null, mask: Int = 0
    ) {
        // Each bit set in mask turns its argument into null. With mask 5, left 8, top 4 and right
        // 8, only top changes. Bottom is always passed as null.
        setMargins(
            view,
            if (mask and 1 != 0) null else left,
            if (mask and 2 != 0) null else top,
            if (mask and 4 != 0) null else right,
            null
        )
    }
}
