package app.view

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's layout width and bottom margin when given and reapplies its layout params
 * (TabStyler sizes the tab's bottom bar this way, SuperLuckyWinAnimView lifts its number text); a
 * null argument leaves that part of the layout as it is, and a bottom margin needs margin layout
 * params.
 */
fun View.setMarginsWithDefaults(width: Int? = null, bottomMargin: Int? = null) {
    val params = layoutParams ?: return
    if (width != null) {
        params.width = width
        layoutParams = params
    }
    if (bottomMargin != null && params is ViewGroup.MarginLayoutParams) {
        params.bottomMargin = bottomMargin
        layoutParams = params
    }
}
