package app.call2

import com.alnera.video.vibe.lib_commons.model.UserInfo

/**
 * Posted when the current user follows someone: the follow update event that UserStateChangeEvent
 * describes, under the name its posters and subscribers use.
 */
class UserStatusUpdateEvent(
    userId: String,
    flag: Boolean,
    userInfo: UserInfo?,
    status: String?,
) : UserStateChangeEvent(userId, flag, userInfo, status) {
    /** Whether the user is now followed. */
    val followStatus: Boolean get() = flag
    val isFollow: Boolean get() = flag

    /** The followed user's id. */
    val uid: String get() = userId
    val targetUserId: String get() = userId
}
