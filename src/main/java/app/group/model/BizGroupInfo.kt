/*
 * Pairs a group's info with one member's info, and either of them may be null.
 */
package app.group.model

data class BizGroupInfo(
    val groupInfo: GroupInfo?,
    val userInfo: GroupMemberInfo?,
)
