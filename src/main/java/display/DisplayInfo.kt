/*
 * Reads screen metrics once, when the object is first accessed. Width and height come from the
 * app's display metrics, and realHeight comes from the full size of a display. The status and
 * navigation bar heights are looked up in system dimension resources on first use.
 */
package display

import android.content.Context
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.debug.ViewUtils
import app.text.AppHelper
import android.content.res.Resources

object DisplayInfo {
    val screenWidth: Int
    val screenHeight: Int
    /**
     * This is true when screenHeight minus statusBarHeight differs from realHeight. For example,
     * 2160 - 80 = 2080 against a real 2400 gives true.
     */
    private val isNavBarEnabled: Boolean by lazy { screenHeight - statusBarHeight != realHeight }
    val realHeight: Int
    val statusBarHeight: Int by lazy { getStatusBarHeight() }
    private val navBarHeight: Int by lazy { getNavBarHeight() }

    init {
        val metrics = ViewUtils.appContext.resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // Density bucket of the screen; the result is not used.
        val scale = when {
            // The first bucket whose value() is not below densityDpi is chosen, with XXXH as the
            // fallback.
            metrics.densityDpi <= CouponDetail.L.value() -> CouponDetail.L
            metrics.densityDpi <= CouponDetail.M.value() -> CouponDetail.M
            metrics.densityDpi <= CouponDetail.H.value() -> CouponDetail.H
            metrics.densityDpi <= CouponDetail.XH.value() -> CouponDetail.XH
            metrics.densityDpi <= CouponDetail.XXH.value() -> CouponDetail.XXH
            else -> CouponDetail.XXXH
        }
        // On API 30 and later, the first listed display is used, with WindowManager's default
        // display only when none are listed. A missing WindowManager throws NullPointerException
        // inside init, so the object fails to initialize.
        val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
            val displayManager = ViewUtils.appContext.getSystemService(
                Context.DISPLAY_SERVICE) as DisplayManager
            displayManager.displays.firstOrNull() ?: (ContextCompat.getSystemService(
                ViewUtils.appContext,
                WindowManager::class.java
            ) ?: throw NullPointerException(AppHelper.removeMarkers("not( su)ppo*rt +sys,tem- se.rvi/ce 0cla1ss"))).defaultDisplay
        } else {
            (ContextCompat.getSystemService(
                ViewUtils.appContext,
                WindowManager::class.java
            ) ?: throw NullPointerException(AppHelper.removeMarkers("not( su)ppo*rt +sys,tem- se.rvi/ce 0cla1ss"))).defaultDisplay
        }
        val size = Point()
        // If display is null, size stays at 0,0 and realHeight becomes 0.
        display?.getRealSize(size)
        realHeight = size.y
    }

    /**
     * The JvmName avoids a clash with the JVM getter generated for statusBarHeight, which would
     * otherwise share this method's name.
     */
    @JvmName("readStatusBarHeight")
    private fun getStatusBarHeight(): Int {
        val resourceId = Resources.getSystem()
            .getIdentifier(AppHelper.removeMarkers("sta(tus)_ba*r_h+eig,ht"), "dimen", AppHelper.removeMarkers("and(roi)d"))
        // getIdentifier returns 0 for an unknown resource, so the height falls back to 0.
        return if (resourceId != 0) Resources.getSystem().getDimensionPixelSize(resourceId) else 0
    }

    /**
     * The JvmName avoids a clash with the generated getter for navBarHeight. The lookup has the
     * same 0 fallback as the status bar.
     */
    @JvmName("readNavBarHeight")
    private fun getNavBarHeight(): Int {
        val resourceId = Resources.getSystem()
            .getIdentifier(AppHelper.removeMarkers("nav(iga)tio*n_b+ar_,hei-ght"), "dimen", AppHelper.removeMarkers("and(roi)d"))
        return if (resourceId != 0) Resources.getSystem().getDimensionPixelSize(resourceId) else 0
    }
}
