/*
 * Holds one call's user, channel, call data, session id and extra info as a value type with its
 * own toString.
 */
package call.snapshot

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser

data class CallSnapshot(
    val user: CallUser,
    val channel: String?,
    val data: CallData,
    val sessionId: String,
    val extraInfo: CallExtraInfo
) {
    override fun toString(): String = AppHelper.removeMarkers("")
}
