package app.ui5

import android.graphics.Insets
import android.os.Build
import android.view.WindowInsets
import androidx.annotation.RequiresApi

/** Window inset look-ups that need API 30. */
object InsetsHelper {
    /** The insets of [types] in [insets], whether or not those bars are visible. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun getInsetsIgnoringVisibility(insets: WindowInsets, types: Int): Insets =
        insets.getInsetsIgnoringVisibility(types)
}
