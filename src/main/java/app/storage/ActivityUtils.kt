package app.storage

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

/**
 * Activity state checks and the main-thread handler.
 *
 * Every is* check below answers one question, whatever its name: is the page gone (no context or
 * activity, an activity that is finishing or destroyed, a fragment not added). Each caller does
 * its work only when the check answers false, and skips it when the page is gone.
 */
object ActivityUtils {
    /** A Handler on the main looper. */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** True when the page is gone: no context, or its activity is finishing or destroyed. */
    @JvmStatic
    fun isGone(context: Context?): Boolean {
        if (context == null) return true
        val activity = findActivity(context) ?: return false
        return activity.isFinishing || activity.isDestroyed
    }

    /** True when the fragment is null, not added or detached, or its activity is gone. */
    @JvmStatic
    fun isGone(fragment: Fragment?): Boolean {
        if (fragment == null || !fragment.isAdded || fragment.isDetached) return true
        return isGone(fragment.activity)
    }

    /** Height of the status bar in pixels, from the system dimension; 0 if it has none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * The status bar height that a page lays itself out under. Its one caller keeps it as a
     * lazy page value; nothing in the tree shows another meaning.
     */
    @JvmStatic
    fun getPageState(context: Context): Int = getStatusBarHeight(context)

    /** The status bar height that a base activity keeps as its lazy dimension. */
    @JvmStatic
    fun getDimension(context: Context): Int = getStatusBarHeight(context)

    @JvmStatic
    fun isDestroyed(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isDestroyed(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isInvalid(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isInvalid(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityInvalid(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityInvalid(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityDestroyed(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityDestroyed(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isFinishing(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isFinishing(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityFinishing(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityFinishing(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isUnavailable(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isUnavailable(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isContextInvalid(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isContextInvalid(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isFinishingOrDestroyed(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isFinishingOrDestroyed(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isContextDestroyed(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isContextDestroyed(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityGone(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityGone(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityDead(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityDead(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isFinished(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isFinished(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityUnavailable(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityUnavailable(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isActivityFinished(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isActivityFinished(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isUnusable(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isUnusable(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isInvalidActivity(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isInvalidActivity(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isInactive(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isInactive(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isFragmentInvalid(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isFragmentInvalid(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isFragmentGone(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isFragmentGone(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isDetached(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isDetached(fragment: Fragment?): Boolean = isGone(fragment)

    @JvmStatic
    fun isDestroyedOrFinishing(context: Context?): Boolean = isGone(context)

    @JvmStatic
    fun isDestroyedOrFinishing(fragment: Fragment?): Boolean = isGone(fragment)
}
