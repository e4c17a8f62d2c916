package app.live3

import android.content.Context
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType

/**
 * LiveSession.startLive for Kotlin callers, with the defaults LiveSessionDefaults.startLiveWithDefaults
 * gives Java callers: no list, 0, no text, no game and a default LiveRoomInfo2.
 */
fun LiveSession.startLiveWithDefaults(
    ctx: Context,
    userInfo: UserInfo?,
    hostSource: String,
    roomType: Int,
    bannedIds: List<String>? = null,
    value2: Int = 0,
    liveId: String? = null,
    gameInfo: GameInfo? = null,
    roomInfo: LiveRoomInfo2 = LiveRoomInfo2()
) {
    startLive(ctx, userInfo, hostSource, roomType, bannedIds, value2, liveId, gameInfo, roomInfo)
}

/**
 * LiveSession.enterLive for Kotlin callers, with the defaults LiveSessionDefaults.enterLiveWithDefaults
 * gives Java callers: flag false, value -1 and MODE_NONE's room mode.
 */
fun LiveSession.enterLiveWithDefaults(
    ctx: Context,
    source: String,
    flag: Boolean? = false,
    value: Int = -1,
    roomMode: Int = RoomModeType.MODE_NONE.value
) {
    enterLive(ctx, source, flag, value, roomMode)
}
