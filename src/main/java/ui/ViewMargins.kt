package ui

import android.view.View
import app.ui10.setTopMargin as setViewTopMargin

/**
 * Sets the view's top margin to [topMargin] pixels through app.ui10's View.setTopMargin; a view whose
 * layout params carry no margins is left as it is.
 */
fun setTopMargin(view: View, topMargin: Int) = view.setViewTopMargin(topMargin)
