/*
 * A one-argument callback that first runs the given callback and then records a mic emoji event.
 * The event carries the emoji name, the room type and live id from the held room parameters, the
 * room mode, and a role label.
 */
package app.live.mic

import app.analytics3.EventTracker
import app.coroutine.intrinsics.CommonUtils
import app.live.model.EmojiInfo
import app.text.removeMarkers
import kotlin.jvm.internal.Lambda

class RoomStateReporter(
    private val callback: () -> Unit,
    private val roomInfo: EmojiInfo,
    private val state: MicListHolder,
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // The incoming value is ignored, and the callback always runs before the event is
        // recorded.
        callback()

        val action = "cli(ck".removeMarkers()
        val status = "suc(ces)s".removeMarkers()
        val emoji = roomInfo.name
        // If roomParams is null, this becomes the text "null" rather than failing, and the same
        // holds for the room id below.
        val roomType = state.roomParams?.roomType.toString()
        // The role label is chosen by CommonUtils.isInterviewee(): one label when true, the other
        // when false.
        val targetType = (if (CommonUtils.isInterviewee()) "anc(hor" else "use(r").removeMarkers()
        val roomId = state.roomParams?.liveId.toString()
        val streamType = state.roomViewModel.roomMode.toString()

        EventTracker.logMicEmoji(action, status, emoji, roomType, targetType, roomId, streamType)
    }
}
