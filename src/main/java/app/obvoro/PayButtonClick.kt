/*
 * Copies the host's current result into the view model's gemBoxFlow, reports the click with one of
 * two decoded label pairs, then dismisses the host.
 */
package app.obvoro

import android.view.View
import app.text.StringDecoder

class PayButtonClick(private val host: LiveResultDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        host.getViewModel().gemBoxFlow.value = host.resultHolder.value
        // Any statusLive value other than 2, null included, takes the first label pair.
        if (host.getViewModel().statusLive.value != 2) {
            host.reportClick(host.resultHolder.value, StringDecoder.AppHelper.removeMarkers("pla(y_g)ame"), StringDecoder.AppHelper.removeMarkers("0"))
        } else {
            host.reportClick(host.resultHolder.value, StringDecoder.AppHelper.removeMarkers("pla(y_t)oge*the+r"), StringDecoder.AppHelper.removeMarkers("1"))
        }
        host.dismiss()
    }
}
