/*
 * A singleton callback that returns SessionHolder.currentUserInfo() each time it is invoked.
 */
package chat

import app.user.SessionHolder

object ProfileServiceProvider : () -> Any? {
    override fun invoke(): Any? = SessionHolder.currentUserInfo()
}
