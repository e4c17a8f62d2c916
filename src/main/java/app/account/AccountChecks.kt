package app.account

import app.user.UserManager

/**
 * Account checks that keep a user out of paid-user prompts: the stored paid flag counts as excluded,
 * as SwipeCardAdapter pairs UserManager.getRepurchase() with UserInfo.isRepurchase().
 */
object AccountChecks {
    @JvmStatic
    fun isExcluded(): Boolean = UserManager.getRepurchase()
}
