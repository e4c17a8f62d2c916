package app.call2

import app.config8.CallEventType

/**
 * Posted (sticky) when a call is cancelled or ended by the other side: the call action event that
 * CallActionEvent describes, under the name its posters and subscribers use.
 */
class CallOperationEvent(
    eventType: CallEventType,
    peerId: String?,
    roomId: String?,
    payload: String?,
    key: String,
) : CallActionEvent(eventType, peerId, roomId, payload, key) {
    /** The call's channel. */
    val channelId: String? get() = roomId

    /** The operations a subscriber tells apart. */
    object OPT_MODE {
        @JvmField
        val Cancel = CallEventType.Cancel

        @JvmField
        val Error = CallEventType.Error
    }
}
