package app.ext

import android.content.res.Resources

/** [dp] in pixels. */
fun scaleDpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
