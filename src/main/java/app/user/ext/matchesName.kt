package app.user.ext

import app.user.UserManager

/** True when [uid] names the signed-in user. */
fun UserManager.matchesName(uid: String?): Boolean = !uid.isNullOrEmpty() && uid == getUid()
