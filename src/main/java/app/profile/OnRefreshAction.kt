/*
 * Click handler that calls MeFragment.onGemClick, which opens the gems center route.
 */
package app.profile

import android.view.View

internal class OnRefreshAction(private val fragment: MeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.onGemClick()
    }
}
