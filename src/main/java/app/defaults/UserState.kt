package app.defaults

import com.alnera.video.vibe.data.model.user.UserInfo

/** The user an intimacy entry (app.model2.IntimacyDetail) is about; null when the entry carries none. */
class UserState(@JvmField val user: UserInfo?)
