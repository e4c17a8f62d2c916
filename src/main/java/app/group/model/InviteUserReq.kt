/*
 * Pairs one group id with a list of invitee uids.
 */
package app.group.model

data class InviteUserReq(
    val groupId: Long,
    val inviteeUids: List<Long>,
)
