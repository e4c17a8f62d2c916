@file:JvmName("AppUtilsExt")

package app.storage

import android.content.Context
import android.view.View

// Kotlin forms (extensions and plain functions) of the view and format helpers in AppUtils.

/** Shows the view when [visible], else hides it (GONE). */
fun View.setVisible(visible: Boolean): Unit = AppUtils.setVisible(this, visible)

@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean): Unit = AppUtils.setVisible(view, visible)

/** Shows the view when [visible], else hides it keeping its space (INVISIBLE). */
fun View.setVisibleOrInvisible(visible: Boolean): Unit = AppUtils.setVisibleOrInvisible(this, visible)

/** As [View.setVisibleOrInvisible]; a null view is left alone. */
@JvmName("setVisibleOrInvisibleOf")
fun setVisibleOrInvisible(view: View?, visible: Boolean) {
    if (view != null) AppUtils.setVisibleOrInvisible(view, visible)
}

/** This many dp in whole pixels. */
fun Int.dpToPxRounded(): Int = AppUtils.dpToPxRounded(this)

@JvmName("dpToPxRoundedOf")
fun dpToPxRounded(dp: Int): Int = AppUtils.dpToPxRounded(dp)

/** This many dp in whole pixels (AppUtils.dpToPx, then cut to an int). */
fun Float.dpToPx(): Int = AppUtils.dpToPx(this).toInt()

/** This many dp in pixels, plus 0.5 for a later int cast (see AppUtils.dpToPx). */
@JvmName("dpToPxOf")
fun dpToPx(dp: Float): Float = AppUtils.dpToPx(dp)

/** At most two decimals, trailing zeros dropped. */
fun Double.formatDecimal(): String = AppUtils.formatDecimal(this)

fun Float.formatDecimal(): String = AppUtils.formatDecimal(toString().toDouble())

/** Seconds as [d ]hh:mm:ss. */
fun formatDurationWithDays(seconds: Int): String = AppUtils.formatDurationWithDays(seconds)

/** Whether this activity is gone (finishing or destroyed), as [ActivityUtils.isActivityDead] tells. */
fun Context?.isActivityDead(): Boolean = ActivityUtils.isActivityDead(this)
