/*
 * Holds a group id, a mute flag and a list of target uids.
 */
package app.group.model

data class MuteGroupReq(
    val groupId: Long,
    val mute: Boolean,
    val targetUids: List<Long>,
)
