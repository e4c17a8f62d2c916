/*
 * Describes one member by uid, role, mute flag, status and an optional user profile.
 */
package app.group.model

import com.alnera.video.vibe.data.model.user.UserInfo

data class GroupMemberInfo(
    val uid: Long,
    val role: GroupRole,
    val isMute: Boolean,
    val userInfo: UserInfo?,
    val status: GroupMemberStatus,
)
