/*
 * Logs an apply-mic popup event with a decoded label, then dismisses the gift fragment, allowing
 * state loss.
 */
package app.obvoro

import app.analytics3.Analytics
import app.text.StringDecoder

class CloseAndDismissAction(private val fragment: GiftDialogFragment2) : () -> Unit {
    override fun invoke() {
        Analytics.EventTracker.logApplyMicPopup(StringDecoder.AppHelper.removeMarkers("clo(se"))
        fragment.dismissAllowingStateLoss()
    }
}
