package app.call2

/**
 * Tells a waiting call screen about its channel: the call wait event that CallRoomEvent describes,
 * under the name its subscribers use.
 */
class CallChannelEvent(roomId: String) : CallRoomEvent(roomId) {
    /** The call's channel. */
    val channelId: String get() = roomId
}
