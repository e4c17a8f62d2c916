/*
 * Wraps a list of member infos, which is empty when none is given.
 */
package app.group.model

data class GetGroupMembersRsp(
    val members: List<GroupMemberInfo> = emptyList(),
)
