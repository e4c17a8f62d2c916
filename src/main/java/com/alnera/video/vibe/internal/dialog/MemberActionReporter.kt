/*
 * Builds one event record with the source, group id and member id as parameters and logs it before
 * any removal starts. Because of that order, the event is sent even when no removal is launched.
 */
package com.alnera.video.vibe.internal.dialog

import app.text.StringDecoder
import app.analytics3.Analytics as EventLogger
import app.format.LogFormatter as EventParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics2.EventRecord as TrackEvent

/**
 * Logs the tracking event and, when both uids are present, launches [RemoveItemCoroutine] (the
 * remove-member task, as RemoveMemberAction launches it) on the IO dispatcher.
 */
class MemberActionReporter(
    private val source: String,
    private val groupId: String,
    private val memberId: String,
    private val scope: CoroutineScope,
    private val uidA: Long?,
    private val uidB: Long?
) : () -> Unit {
    override fun invoke() {
        // The action value and the event name are decoded from the same input.
        val action = StringDecoder.decode("rem(ove)_me*mbe+r")
        val event = TrackEvent(StringDecoder.decode("rem(ove)_me*mbe+r"))
        event.put(EventParams.putParamThenKey("eve(nt_)act*ion", event, action, "fro(m"), source)
        event.put(StringDecoder.decode("gro(up_)id"), groupId)
        event.put(StringDecoder.decode("rem(ove)d_m*emb+er"), memberId)
        EventLogger.instance.logEvent(event, false, 3)
        val first = uidA
        // If either uid is null, the method ends after logging with no task launched; a launched
        // task is a child of scope and is cancelled with it.
        if (first != null) {
            val second = uidB
            if (second != null) {
                scope.launch(Dispatchers.IO, block = RemoveItemCoroutine(first, second, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
