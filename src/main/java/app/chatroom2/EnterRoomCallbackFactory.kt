/*
 * Supplies a new EnterRoomCallback on each invocation, serving as the initializer for
 * ChatRoomManager's lazy enterCallback.
 */
package app.chatroom2

object EnterRoomCallbackFactory : () -> EnterRoomCallback {
    override fun invoke(): EnterRoomCallback {
        return EnterRoomCallback()
    }
}
