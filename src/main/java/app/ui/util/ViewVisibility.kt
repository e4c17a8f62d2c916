package app.ui.util

import android.view.View
import app.storage.AppUtils

/**
 * Shows the view when visible is true, else hides it (GONE); a null view is left alone.
 */
fun View?.setVisible(visible: Boolean) {
    if (this != null) AppUtils.setVisible(this, visible)
}
