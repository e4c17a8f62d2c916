/*
 * Carries a group name together with a list of invitee uids.
 */
package app.group.model

data class CreateGroupReq(
    val name: String,
    val inviteeUids: List<Long>,
)
