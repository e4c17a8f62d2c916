package app.live.model

/**
 * A request to enter a live room: where it came from and what the entry carries (the target's
 * user info, ids or other entry data, read by the room that handles it).
 */
class EnterRoomEventInfo(fromWhere: String, enterRoomData: Any?) {

    val from: String = fromWhere

    val data: Any? = enterRoomData
}
