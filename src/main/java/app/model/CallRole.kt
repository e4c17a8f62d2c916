package app.model

/** The current user's side of a private-room call in PrivateRoomCallInfo: unset, caller or callee. */
enum class CallRole {
    PRIVATE_ROOM_CALL_ROLE_NONE,
    PRIVATE_ROOM_CALL_ROLE_CALLER,
    PRIVATE_ROOM_CALL_ROLE_CALLEE
}
