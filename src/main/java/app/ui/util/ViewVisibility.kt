package app.ui.util

import android.view.View
import app.storage.AppUtils

/**
 * Shows the view when visible is true, else hides it (GONE); a null view is left alone.
 */
fun View?.setVisible(visible: Boolean) {
    if (this != null) AppUtils.setVisible(this, visible)
}

/** Hides the view but keeps its space (INVISIBLE); a null view is left alone. */
fun View?.makeInvisible() {
    this?.visibility = View.INVISIBLE
}

/** True when the view's own visibility is VISIBLE. */
fun View.isVisible(): Boolean = visibility == View.VISIBLE

val View.isVisible: Boolean
    @JvmName("isVisibleProperty")
    get() = visibility == View.VISIBLE

/** dp in whole pixels at the system display density. */
fun dpToPxRounded(dp: Int): Int =
    (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Plays the fade-in animation on the view (see ViewUtils.playFadeIn). */
fun View.playFadeIn() = ViewUtils.playFadeIn(this)
