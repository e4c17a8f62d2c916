/*
 * Holds one heartbeat report of live state and IM connection; SerializedName maps snake_case JSON
 * keys onto the camelCase fields.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

/**
 * nimClientState, chatLiveVolume and liveId have no defaults, so callers must always pass them.
 */
data class HeartBeatRec(
    val uid: String = "",//自己的uid
    val status: String = "",//直播状态/
    val time: String = "",//心跳时间
    @SerializedName("nim_client_state")
    val nimClientState: String?,//NIM连接状态
    @SerializedName("status_reason")
    val statusReason: String = "",//直播状态

    @SerializedName("chat_live_volume")
    var chatLiveVolume: String?,
    @SerializedName("live_id")
    var liveId: String?,
    @SerializedName("room_call_id")
    var roomCallId: String = "",
    @SerializedName("mode_type")
    var modeType: Int = RoomModeType.MODE_NONE.value,

)
