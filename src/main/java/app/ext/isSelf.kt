package app.ext

import app.user.UserManager

/** True when [uid] is the signed-in user's uid. */
fun UserManager.isSelf(uid: String?): Boolean = !uid.isNullOrEmpty() && uid == getUid()
