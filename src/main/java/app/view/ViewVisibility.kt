package app.view

import android.view.View
import app.storage.AppUtils

/**
 * Shows the view when visible is true, else hides it (GONE); a null view is left alone.
 */
fun setVisible(view: View?, visible: Boolean) {
    if (view != null) AppUtils.setVisible(view, visible)
}
