package app.chat

import app.settings.store.AppSettings
import app.user.UserManager

/**
 * Level checks on the signed-in user. SettleFragment shows its settlement hint (tvHint) only to a
 * low-level user who is not the anchor of the room.
 */
object ChatStringObfuscator {

    /**
     * True for a regular user (not an anchor) whose level is below the display level threshold,
     * the same rule UserProfileFragment uses to treat a user as too low to show the level gallery
     * (a negative threshold counts as 0). False when no user is signed in.
     */
    @JvmStatic
    fun isLowLevelUser(): Boolean {
        val info = UserManager.currentUserInfo() ?: return false
        return info.isUser() && info.getLevelV2() < maxOf(AppSettings.displayLevelThreshold, 0)
    }
}
