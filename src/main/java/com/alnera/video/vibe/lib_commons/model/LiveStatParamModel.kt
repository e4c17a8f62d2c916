package com.alnera.video.vibe.lib_commons.model

import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

/**
 * 直播统计参数实体
 *
 * @param liveId 直播间Id
 * @param roomType 房间类型
 * @param anchorUid 主播Id
 *
 */
data class LiveStatParamModel(
    var liveId: String = "",
    var roomType: Int = -1,
    var anchorUid: String = "",
    var modeType: Int = RoomModeType.MODE_NONE.value
) {

    /**
     * Room type 2 is a party room; the unset default of -1 never matches.
     */
    fun isPartyRoom(): Boolean = roomType == 2
}
