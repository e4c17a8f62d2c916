/*
 * Sets the fragment's countdown text to a prefix label followed by the given value, formatted by
 * formatDurationWithDays.
 */
package app.audience

import app.storage.AppUtils
import app.text.AppHelper

class CountdownTextUpdater(private val fragment: HourRankFragment) : (Int) -> Unit {
  override fun invoke(p1: Int) {
    fragment.countdownText!!.setText(AppHelper.removeMarkers("Cou(ntd)own*: ") +
        AppUtils.formatDurationWithDays(p1))
  }
}
