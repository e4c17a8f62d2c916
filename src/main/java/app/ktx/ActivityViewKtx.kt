package app.ktx

import android.app.Activity
import android.view.View

/** True once the activity is finishing or destroyed. */
fun Activity.isDestroyedOrFinishing(): Boolean = isFinishing || isDestroyed

/** Shows the view, or hides it without keeping its space. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
