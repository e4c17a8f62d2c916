/*
 * Ignores the passed View and shows the fragment's composeView, which must not be null.
 */
package app.audience

import android.view.View

import app.ui10.show

class GiftPanelView(private val fragment: HourlyRankingFragment) : (View) -> Unit {
  override fun invoke(p1: View) {
    fragment.composeView!!.let(::show)
  }
}
