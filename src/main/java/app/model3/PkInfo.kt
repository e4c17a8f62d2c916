package app.model3

import java.io.Serializable

/**
 * A live room's PK (anchor battle) state: the opponent being invited or fought, and both sides of
 * a running PK with their scores.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class PkInfo(
    val pkTargetInfo: PkSideInfo? = null,
    val ownSide: PkSideInfo? = null,
    val otherSide: PkSideInfo? = null,
    /** The PK's status as the server sends it; the room controllers only log it. */
    val status: Int? = null,
    /** Seconds left in the running PK; the countdown starts from it when above zero. */
    val remainTime: Int? = null,
    /** Whether the PK has ended (its result is shown). */
    val isFinished: Boolean = false,
    /** Whether the PK is under way (both sides' scores are counting); PkRoomPanel shows its PK state for it. */
    val isRunning: Boolean = false,
) : Serializable
