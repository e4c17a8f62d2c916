package ui

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's top margin to [topMargin] pixels and lays it out again; a view whose layout
 * params carry no margins is left as it is.
 */
fun setTopMargin(view: View, topMargin: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = topMargin
    view.layoutParams = params
}
