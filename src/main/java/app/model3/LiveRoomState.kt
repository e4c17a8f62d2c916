package app.model3

import java.io.Serializable

/**
 * A live room's status as LiveApi.getLiveStatus returns it: whether the room is in a PK, the PK's
 * sides, the room's live mode and whether the room is no longer valid.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class LiveRoomState(
    /** Whether the anchor is in a PK; the preview controller takes it as its live-owner mode. */
    val isPkMode: Boolean = false,
    /** The running PK, or null when the room has none. */
    val pkInfo: PkInfo? = null,
    /** The room's live mode as the server sends it; the status check only logs it. */
    val liveModel: Int = 0,
    /** Whether the room is no longer valid; the status check then posts event 4111. */
    val isInvalid: Boolean = false,
) : Serializable
