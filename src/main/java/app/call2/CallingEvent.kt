package app.call2

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser

/**
 * Posted when a call starts: the call user event that CallUserEvent describes, under the name its
 * posters and subscribers use; flag tells an incoming call.
 */
class CallingEvent(
    callUser: CallUser,
    extraInfo: CallExtraInfo,
    flag: Boolean,
) : CallUserEvent(callUser, extraInfo, flag) {
    /** Whether the call is incoming. */
    @JvmField
    val isIncoming: Boolean = flag
}
