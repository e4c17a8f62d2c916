/*
 * Wraps a LiveRoomViewModel so each call reads its current isAnchor flag.
 */
package app.audience

import app.viewmodel.LiveRoomViewModel

class IsRoomOwnerRef(private val receiver: LiveRoomViewModel) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return receiver.isAnchor
    }
}
