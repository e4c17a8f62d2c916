package app.session2

/**
 * The second in-memory user list of the session, beside [FollowCache.userList], with the listener
 * told when it changes. Worked out from LogoutTask, which empties [secondaryItems] at logout and
 * hands the emptied list to [secondaryListener].
 */
object SessionListCache {
    @JvmField
    val secondaryItems = ArrayList<Any>()

    @JvmField
    var secondaryListener: UserListLoadedCallback? = null
}
