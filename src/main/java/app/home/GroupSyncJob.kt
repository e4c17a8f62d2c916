package app.home

import app.group.model.GetGroupMembersReq as GetGroupMembersRequest
import app.remote.adapter.SessionHolder
import app.result.Failure as ApiFailure
import app.result.Success as ApiSuccess
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import java.util.concurrent.CancellationException

/**
 * Loads the members of the first available group, then reloads them whenever the group changes.
 */
fun groupSyncTask(owner: SessionViewModel2): suspend CoroutineScope.() -> Unit = sync@{
    // Suspends until the cache holds a group. Returns without loading anything when that group has
    // no groupInfo.
    val group = owner.groupState.first { it != null }?.groupInfo ?: return@sync
    val service = SessionHolder.session
    val result = service.getGroupMembers(GetGroupMembersRequest(group.groupId))
    when (result) {
        is ApiSuccess -> {
            owner.members.value = result.value.members
        }

        is ApiFailure -> {
            // A cancelled request keeps the previous member list, while any other failure clears
            // it.
            if (result.error !is CancellationException) owner.members.value = emptyList()
        }

        else -> Unit
    }
    AppHelper.handleResult(result)
    // The StateFlow replays its current value, so the group just loaded is fetched again once.
    // After that, only a new id or member count triggers a reload.
    owner.groupState
        .mapNotNull { it?.groupInfo }
        .distinctUntilChanged { previous, next ->
            previous.groupId == next.groupId && previous.memberCount == next.memberCount
        }
        .collect { data ->
            val groupService = SessionHolder.session
            val changed = groupService.getGroupMembers(GetGroupMembersRequest(data.groupId))
            // Failures here keep the last list rather than clearing it.
            if (changed is ApiSuccess) {
                owner.members.value = changed.value.members
            }
        }
}
