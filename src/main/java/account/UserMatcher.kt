package account

import com.alnera.video.vibe.lib_commons.model.UserInfo

/**
 * Matches a user against a uid. Worked out from MicGameWonController, which skips the anchor tip
 * when the winner's uid is the current user's.
 */
object UserMatcher {

    /** Whether [user] is present and its uid is [uid]; a missing user or an empty uid never matches. */
    @JvmStatic
    fun isSameUser(user: UserInfo?, uid: String?): Boolean =
        user != null && !uid.isNullOrEmpty() && user.uid == uid
}
