/*
 * Action that runs when a ban or unban is confirmed. It builds an analytics event with the action,
 * source, group and member, and dispatches it. Then, only when both time bounds are known, it
 * launches SetTagStateCoroutine on the IO dispatcher with the bounds, the isBan choice and the
 * callback.
 */
package com.alnera.video.vibe.internal.dialog

import app.analytics2.EventRecord
import app.log3.FlagDefaults
import app.text.AppHelper
import app.logformat.LogFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendMemberBanRequest(
    private val isBan: Boolean,
    private val source: String,
    private val groupId: String,
    private val memberId: String,
    private val scope: CoroutineScope,
    private val startDateTime: Long?,
    private val endDateTime: Long?,
    val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // isBan selects which of two fixed labels becomes the event's action value.
        val action = if (isBan) AppHelper.removeMarkers("ban") else AppHelper.removeMarkers("unb(an")
        val eventRecord = EventRecord(AppHelper.removeMarkers("ban(_me)mbe*r"))
        eventRecord.putParam(LogFormatter.putAndNextKey("eve(nt_)act*ion", eventRecord, action, "fro(m"), source)
        eventRecord.putParam(AppHelper.removeMarkers("gro(up_)id"), groupId)
        eventRecord.putParam(AppHelper.removeMarkers("mem(ber)_id"), memberId)
        // The event is dispatched before the time bounds are checked, so it is sent whether or not
        // the coroutine starts.
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3)
        val startTime = startDateTime
        val endTime = endDateTime
        // If either bound is null, only the event goes out, and nothing here calls callback.
        if (startTime != null && endTime != null) {
            scope.launch(Dispatchers.IO, block = SetTagStateCoroutine(startTime, isBan, endTime, callback, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
