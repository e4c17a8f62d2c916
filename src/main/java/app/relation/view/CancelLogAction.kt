/*
 * Cancel-button callback of the hang-up dialog. It logs the same end-of-call event as
 * CancelDialogListener.
 */
package app.relation.view

import app.analytics3.Analytics
import app.text.AppHelper

class CancelLogAction(private val fragment: CallBaseFragment) : () -> Unit {
    override fun invoke() {
        val action = AppHelper.removeMarkers("can(cel")
        Analytics.EventTracker.logEndOfCall(action, fragment.data?.channelId, fragment.data?.callType.toString())
    }
}
