package app.audio2

import android.content.Context
import android.util.TypedValue

/**
 * Converts dp and sp sizes to pixels with the display metrics of the given context.
 */
object DensityUtils {

    /** The status bar height in pixels once measured (0 until then); callers cache it here. */
    @JvmField
    var statusBarHeight: Int = 0

    /** dp in pixels, rounded to the nearest whole pixel. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int = (toPx(context, dp) + 0.5f).toInt()

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun dpToPixels(context: Context?, dp: Float): Int = dpToPx(context, dp)

    @JvmStatic
    fun toPixels(context: Context?, dp: Float): Int = dpToPx(context, dp)

    /** dp in pixels, unrounded. */
    @JvmStatic
    fun toPx(context: Context?, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context))

    /** sp in pixels, following the display density and the user's font scale. */
    @JvmStatic
    fun spToPx(context: Context?, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context))

    // Without a context the system display metrics are used.
    private fun metrics(context: Context?) =
        (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
}
