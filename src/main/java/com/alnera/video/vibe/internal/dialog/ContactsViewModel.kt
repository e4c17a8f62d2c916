/*
 * Holds the current user's uid, read once when the view model is built, and a flow of that user's
 * teams with normal status, taken from TeamCache.
 */
package com.alnera.video.vibe.internal.dialog

import android.app.Application
import app.group.model.GroupInfo as Team
import kotlinx.coroutines.flow.Flow
import team.cache.TeamCache
import app.user.UserManager

class ContactsViewModel(application: Application) : androidx.lifecycle.AndroidViewModel(application) {
    val selfId: String = UserManager.instance.getUid()
    val members: Flow<List<Team>> = NormalMembersFlow(TeamCache.teamsFlow, this)
}
