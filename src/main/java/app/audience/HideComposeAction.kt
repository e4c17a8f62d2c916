/*
 * Hides the ranking dialog's compose view, writing visibility only when it is not already
 * invisible; reads a lateinit field, so it must run after onInitViews.
 */
package app.audience

import android.view.View

internal class HideComposeAction(private val owner: HourlyRankingFragment) : () -> Unit {
    override fun invoke() {
        val composeView = owner.composeView
        composeView?.let { view ->
            if (view.visibility != View.INVISIBLE) {
                view.visibility = View.INVISIBLE
            }
        }
    }
}
