package app.pk.message

import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd

/**
 * PK房间 - 比分变化: the two sides' current scores, left (this room's anchor) and right (the opponent).
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class PkScoreCmd(
    val leftScore: Int = 0,
    val rightScore: Int = 0
) : NotificationCmd()
