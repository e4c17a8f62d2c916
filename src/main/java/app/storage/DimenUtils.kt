package app.storage

/** dp to pixel conversions on the system display metrics, rounded as AppUtils.dpToPx does. */
object DimenUtils {
    /** [dp] in pixels, plus 0.5 so a later int cast rounds to nearest. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = AppUtils.dpToPx(dp)

    /** [dp] in pixels, as dpToPx. */
    @JvmStatic
    fun dp(dp: Int): Float = AppUtils.dpToPx(dp.toFloat())

    /** [dp] in whole pixels. */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int = AppUtils.dpToPxRounded(dp)
}
