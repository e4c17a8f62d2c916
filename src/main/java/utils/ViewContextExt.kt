package utils

import android.content.Context
import app.audio2.DensityUtils
import app.storage.ActivityUtils

// Kotlin forms of the density and lifecycle helpers that widgets call.

/** [dp] in whole pixels at the system display density. */
fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(null, dp.toFloat())

/** True when this context's activity is gone (finishing or destroyed), so no image should load into it. */
fun Context.isDetached(): Boolean = ActivityUtils.isDetached(this)
