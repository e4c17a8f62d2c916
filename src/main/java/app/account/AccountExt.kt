package app.account

import app.user.UserManager

/**
 * Whether the account is the signed-in user's own uid (messages and entries of oneself are skipped).
 */
fun UserManager.matchesName(account: String?): Boolean {
    val uid = getUid()
    return account != null && uid.isNotEmpty() && account == uid
}
