package app.roomstate

import app.chatroom3.MicPositionTracker

/**
 * Room-wide mic state read by LiveMicPresenter.onRoomInfoUpdated. Nothing stores it: it is worked
 * out from the seat cache MicPositionTracker keeps for the current room (ownerUid from setRoom,
 * micUsers from updateMicList).
 */
object LiveRoomState {
    /**
     * True while the room's owner (the anchor) holds a seat in the cached mic list. LiveMicPresenter
     * then only posts the anchor's mute state instead of the seat/permission path audience members
     * take. A room with no owner uid or no list gives false.
     */
    val isAnchorMic: Boolean
        get() {
            val owner = MicPositionTracker.ownerUid ?: return false
            return MicPositionTracker.micUsers.orEmpty().any { it.uid == owner }
        }
}
