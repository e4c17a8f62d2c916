package app.user

/** True when the signed-in user is an anchor. */
fun isAnchor(): Boolean = UserManager.isAnchor()
