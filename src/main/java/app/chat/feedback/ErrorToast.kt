/*
 * When invoked, posts a formatted string to the host's source, built from the room member count,
 * or from 0 when info is null.
 */
package app.chat.feedback

import app.audio2.ResourceUtils
import app.live.model.RoomProfileInfo
import com.alnera.video.vibe.R

internal class ErrorToast
internal constructor(
    private val host: MessageViewModel,
) : (RoomProfileInfo?) -> Unit {
    override fun invoke(info: RoomProfileInfo?) {
        host.source.post(ResourceUtils.getFormattedString(R.string.f41, info?.roomMemberCount ?: 0))
    }
}
