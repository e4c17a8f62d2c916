package session

import app.text.StringDecoder
import app.user.UserManager

/**
 * The signed-in user's values that screens show, worked out from AnchorRecordActivity, whose title
 * formats the user's name into its text.
 */
object AppSession {
    /** The signed-in user's nickname; empty while no user info is stored. */
    @JvmStatic
    fun displayName(): String = UserManager.currentUserInfo()?.nickName ?: StringDecoder.decode("")
}
