@file:JvmName("ViewKit")

package app.viewkit

import android.view.View

/** Makes the view visible; a null view is left alone. */
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE); a null view is left alone. */
fun hide(view: View?) {
    view?.visibility = View.GONE
}
