/*
 * Carries a group id together with a name string.
 */
package app.group.model

data class UpdateGroupInfoReq(
    val groupId: Long,
    val name: String,
)
