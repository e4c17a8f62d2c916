package units

import app.display.DisplayUtils

/** dp sizes in whole pixels on the system display density (Dimens.dp(110) is 330 at density 3). */
object Dimens {
    /** [dp] in whole pixels, rounded to the nearest. */
    @JvmStatic
    fun dp(dp: Int): Int = DisplayUtils.dpToPxRounded(dp)

    /** [dp] in pixels on the system display density, unrounded. */
    @JvmStatic
    fun dpF(dp: Float): Float = DisplayUtils.dpToPxFloat(dp)
}
