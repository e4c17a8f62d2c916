package app.live.model

import app.live3.LiveRoomInfo2
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * The room an enter request leads to: the anchor, the live id and, when given, the game and the
 * start-room extra info (cover and audit info), which the room copies into its params.
 */
class EnterRoomPayload(
    val anchorUid: String,
    val liveId: String?,
    val gameInfo: GameInfo? = null,
    val extraInfo: LiveRoomInfo2? = null
) {
    /**
     * The form that passes the default-arguments mask after the given values: the game and extra
     * info keep their defaults.
     */
    constructor(anchorUid: String, liveId: String?, defaultsMask: Int) : this(anchorUid, liveId)
}

/** The enter payload as the game float views name it. */
typealias EnterGameInfo = EnterRoomPayload

/** The enter payload as the gift and game float views name it. */
typealias EnterRoomExtraInfo = EnterRoomPayload

/** The enter payload as the chat's shared-room cards name it. */
typealias EnterRoomInfo = EnterRoomPayload

/** The enter payload as the gift float holder names it. */
typealias RoomTarget = EnterRoomPayload
