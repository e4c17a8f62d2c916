/*
 * Snapshot of a group's fields, with one mutable flag kept beside them.
 */
package app.group.model

data class GroupInfo(
    val groupId: Long,
    val ownerUid: Long,
    val name: String,
    val icon: String,
    val memberCount: Int,
    val isMute: Boolean,
    val status: SessionStatus,
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString all ignore it.
     */
    var pending: Boolean = false
}
