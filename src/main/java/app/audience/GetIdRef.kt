/*
 * Wraps a LiveRoomViewModel so each call returns its current roomNo.
 */
package app.audience

import app.viewmodel.LiveRoomViewModel

class GetIdRef(private val receiver: LiveRoomViewModel) : Function0<Any?> {
    override fun invoke(): Any? {
        return receiver.roomNo
    }
}
