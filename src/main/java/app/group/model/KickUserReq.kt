/*
 * Pairs one group id with a list of target uids.
 */
package app.group.model

data class KickUserReq(
    val groupId: Long,
    val targetUids: List<Long>,
)
