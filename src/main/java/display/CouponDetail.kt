package display

import android.util.DisplayMetrics

/**
 * Screen density buckets (ldpi to xxxhdpi) that DisplayInfo sorts the screen's densityDpi into; value() is the bucket's dpi.
 */
enum class CouponDetail(private val dpi: Int) {
    L(DisplayMetrics.DENSITY_LOW),
    M(DisplayMetrics.DENSITY_MEDIUM),
    H(DisplayMetrics.DENSITY_HIGH),
    XH(DisplayMetrics.DENSITY_XHIGH),
    XXH(DisplayMetrics.DENSITY_XXHIGH),
    XXXH(DisplayMetrics.DENSITY_XXXHIGH);

    fun value(): Int = dpi
}
