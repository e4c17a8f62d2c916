/*
 * Unmutes one remote user's audio by uid, narrowing the Number to Int; without an engine nothing
 * happens.
 */
package app.live4

/**
 * 按 uid 恢复接收远端音频流；引擎为空时不做处理。
 */
class MuteRemoteAudioAction(
    val engineHolder: PartyMicPresenter,
) : (Number) -> Unit {
    override fun invoke(uid: Number) {
        engineHolder.rtcEngine?.muteRemoteAudioStream(uid.toInt(), false)
    }
}
