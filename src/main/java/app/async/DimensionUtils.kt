package app.async

import kotlin.math.roundToInt

/** Size arithmetic for view layout: MonthlyCardAdapter sizes its card icons through it. */
object DimensionUtils {

    /** The size rounded to the nearest whole pixel. */
    @JvmStatic
    fun floatToInt(value: Float): Int = value.roundToInt()
}
