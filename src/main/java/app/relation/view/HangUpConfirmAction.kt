/*
 * Confirm callback of the hang-up dialog. It emits a hangup event with value true and records a
 * connect event with the chat id, target uid and call tag id. It then logs the end of the call
 * with a confirm action.
 */
package app.relation.view

import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.log3.FlagDefaults
import app.text.AppHelper

class HangUpConfirmAction(private val fragment: CallBaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.emitEvent(
            AppHelper.removeMarkers("all"),
            AppHelper.removeMarkers("han(gup"), true
        )
        EventRecord(AppHelper.removeMarkers("con(nec)t_h*ang+up")).apply {
            // Each parameter is null when data, or extraInfo for the tag id, is missing.
            putParam(AppHelper.removeMarkers("cha(t_i)d"), fragment.data?.channelId)
            putParam(AppHelper.removeMarkers("tar(get)_ui*d"), fragment.data?.targetUid)
            putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), fragment.data?.extraInfo?.callTagId)
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
        val action = AppHelper.removeMarkers("con(fir)m")
        Analytics.EventTracker.logEndOfCall(
            action,
            fragment.data?.channelId,
            fragment.data?.callType?.toString() ?: null.toString()
        )
    }
}
