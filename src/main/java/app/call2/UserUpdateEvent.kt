package app.call2

import com.alnera.video.vibe.lib_commons.model.UserInfo

/**
 * Posted when the follow state of a room's host changes, with the host's user info.
 */
class UserUpdateEvent(
    val userId: String?,
    val followed: Boolean,
    val userInfo: UserInfo?,
)
