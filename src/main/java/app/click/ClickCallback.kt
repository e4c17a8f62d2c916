package app.click

import android.view.View

/**
 * Click listener that runs [action] on each click; the clicked view is not passed on.
 */
class ClickCallback(private val action: () -> Unit) : (View) -> Unit {
    override fun invoke(v: View) {
        action()
    }
}
