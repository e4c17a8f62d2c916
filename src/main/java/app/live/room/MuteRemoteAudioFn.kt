/*
 * Resumes a uid's remote audio; does nothing when no engine exists.
 */
package app.live.room

import app.rtc2.RtcManager

object MuteRemoteAudioFn : (Int) -> Unit {
    override fun invoke(uid: Int) {
        RtcManager.engine?.muteRemoteAudioStream(uid, false)
    }
}
