package component

import android.view.View

/**
 * Sets up an overlay container so its content stays clear of the system bars on the chosen sides.
 */
object OverlayHelper {
    @JvmStatic
    fun setup(view: View, horizontal: Boolean, top: Boolean, bottom: Boolean) {
        WindowInsetsUtil.applyWindowPadding(view, horizontal, top, bottom)
    }
}
