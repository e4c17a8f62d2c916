/*
 * Holds a function giving half a view's height, rounded down, for example 101 gives 50.
 */
package app.ui.view

import android.view.View

val viewHalfHeight: (View) -> Int = { it.height / 2 }
