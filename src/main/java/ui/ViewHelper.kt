package ui

import android.view.View
import app.ui10.setClickListener

/**
 * View steps a screen takes while it binds its views, under the names AnchorRecordActivity (its
 * caller) uses: enabling and disabling a row's action view, the status-bar inset at the top of the
 * root layout, and click handlers.
 */
object ViewHelper {
    /** Lets [view] take clicks again. */
    fun enable(view: View?) {
        view?.isEnabled = true
    }

    /** Stops [view] from taking clicks. */
    fun disable(view: View?) {
        view?.isEnabled = false
    }

    /** Puts [view] below the status bar: [inset] pixels of top margin (ui.setTopMargin). */
    fun applyTopInset(view: View, inset: Int) = setTopMargin(view, inset)

    /** Runs [click] on each click on [view] (app.ui10.setClickListener). */
    fun setOnClick(view: View?, click: (View) -> Unit) = setClickListener(view, click)
}
