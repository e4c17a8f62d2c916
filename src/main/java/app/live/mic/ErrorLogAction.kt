/*
 * Error callback for sending a mic-seat emoji. It writes an error log line with the emoji id and
 * message, then reports a failure event to analytics with room, role and mode details read from
 * the MicListHolder.
 */
package app.live.mic

import app.analytics3.Analytics
import app.audio2.Logger
import app.user.SessionHolder as RoomRole
import app.live.model.EmojiInfo
import app.result2.ErrorInfo
import app.debug.DebugLog as MessageJoiner
import app.text.StringDecoder

class ErrorLogAction(
    private val session: EmojiInfo,
    private val callbackState: MicListHolder
) : Function1<ErrorInfo, Unit> {
    override fun invoke(error: ErrorInfo) {
        val errorMessage = error.message
        Logger.error(
            StringDecoder.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
            StringDecoder.decode("sen(dBi)gEm*oji+ em,oji-Id:") + session.emojiId +
                StringDecoder.decode(", e(rro)r:") + errorMessage
        )
        val recordEmojiSend = StringDecoder.decode("cli(ck")
        val durationMessage = MessageJoiner.concat("fai(l:", StringBuilder(), errorMessage)
        val emojiName = session.name
        val roomParams = callbackState.roomParams
        // A null roomParams turns this and liveId into the text "null" rather than skipping the
        // event.
        val roomType = roomParams?.roomType.toString()
        // One of two role labels, picked by whether the current session is the host.
        val role = StringDecoder.decode(if (RoomRole.isHost()) "anc(hor" else "use(r")
        val liveId = callbackState.roomParams?.liveId.toString()
        Analytics.trackMicEmojiLog(
            recordEmojiSend,
            durationMessage,
            emojiName,
            roomType,
            role,
            liveId,
            callbackState.roomViewModel.modeType.value.toString()
        )
    }
}
