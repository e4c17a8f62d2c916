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
) : Serializable
