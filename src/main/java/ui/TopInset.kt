package ui

import android.view.View
import app.ui6.WindowInsetsHelper

/**
 * Calls [onTopInset] with the view's top inset each time insets are applied, through
 * app.ui6.WindowInsetsHelper.observeTopInset.
 */
fun View.setTopInsetListener(onTopInset: (Int) -> Unit) = WindowInsetsHelper.observeTopInset(this, onTopInset)
