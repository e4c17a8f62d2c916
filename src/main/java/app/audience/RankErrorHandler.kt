/*
 * Handles a failed rank request: stops any animation on the parent HourlyRankingFragment's back
 * button, if there is such a parent, then logs the error info.
 */
package app.audience

import app.audio2.Logger
import app.result2.ErrorInfo
import app.text.AppHelper

class RankErrorHandler(private val fragment: HourRankFragment) : (ErrorInfo) -> Unit {
  override fun invoke(p1: ErrorInfo) {
    val parent = fragment.parentFragment as? HourlyRankingFragment
    parent?.backButton?.clearAnimation()
    Logger.e(
        AppHelper.removeMarkers("Roo(mHo)urR*ank+Lis,tFr-agm.ent"),
        AppHelper.removeMarkers("req(ues)t d*ata+ er,ror- ") + p1
    )
  }
}
