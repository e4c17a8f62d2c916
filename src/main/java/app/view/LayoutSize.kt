package app.view

import android.view.View

/**
 * Sets the view's layout width when one is given and reapplies its layout params (TabStyler sizes
 * the tab's bottom bar this way); a null width leaves the layout as it is.
 */
fun View.setMarginsWithDefaults(width: Int? = null) {
    val params = layoutParams ?: return
    if (width != null) {
        params.width = width
        layoutParams = params
    }
}
