/*
 * Wraps a LiveRoomViewModel so each call returns its current roomMode.
 */
package app.audience

import app.viewmodel.LiveRoomViewModel

class RoomModeTypeRef(private val receiver: LiveRoomViewModel) : Function0<Any?> {
    override fun invoke(): Any? {
        return receiver.roomMode
    }
}
