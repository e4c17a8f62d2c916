package app.live3

import android.content.Context
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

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
