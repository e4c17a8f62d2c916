/*
 * Callback that ignores its Boolean argument. It logs, then emits a StringPair event through the
 * owning panel's viewModel7, leaving any handling of that event to the view model's observers.
 */
package app.privateroom2

import app.audio2.Logger
import app.model4.StringPair
import app.text.AppHelper

class CloseEventLambda(private val owner: PrivateRoomPanel) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        Logger.d(
            AppHelper.removeMarkers("Pri(vat)eRo*omT+itl,eFr-agm.ent"),
            AppHelper.removeMarkers("con(fir)mLe*ave+Roo,m")
        )
        owner.viewModel7.emitEvent(StringPair(AppHelper.removeMarkers("eve(nt_)clo*se_+roo,m")))
    }
}
