package app.message

import app.json2.JsonUtil
import app.live.model.LiveMicInfo

/**
 * A mic-seat notice of the public chat room (RoomState kind 14, which ChatRoomManager hands to
 * ChatFragment's callback as type 5 and MicEventHandler passes to MicActionCoroutine): the
 * notice's text is the LiveMicInfo JSON, whose change_event names the action (on, off, kick,
 * lock, unlock, ban, take, leave, recover) and the user it concerns. Worked out from
 * MicActionCoroutine, its only caller, which builds it from RoomState.code and reads payload;
 * parsed with JsonUtil as ChatRoomController parses the user_info extension.
 */
class MicMessage(json: String) {
    /** The notice's mic list and change; null when the text is not LiveMicInfo JSON. */
    val payload: LiveMicInfo? = JsonUtil.fromJsonString(LiveMicInfo::class.java, json)
}
