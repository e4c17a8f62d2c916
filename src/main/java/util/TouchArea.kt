package util

import android.view.View
import android.widget.ImageView
import app.view.util.TouchAreaExpander

/**
 * Grows the icon's touch area by 10 px on each side, as app.text.AppHelper.postTouchAreaExpand does:
 * the expander is posted to the parent's queue so it reads the laid-out hit rect. Does nothing when
 * the parent is not a View.
 */
fun ImageView.postToParent() {
    val parentView = parent as? View ?: return
    parentView.post(TouchAreaExpander(this, 10, parentView, this))
}
