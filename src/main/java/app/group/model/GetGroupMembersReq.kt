/*
 * Names one group id and a list of member uids, empty by default.
 */
package app.group.model

data class GetGroupMembersReq(
    val groupId: Long,
    val targetMembers: List<Long> = emptyList(),
)
