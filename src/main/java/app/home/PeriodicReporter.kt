/*
 * Fetches the info of the group held in the store. On success it marks the cached user entry as
 * unmuted with QUIT status in the background and emits GroupLeft with that group id. Showing and
 * Dismissing are sent with tryEmit, which does not suspend, while GroupLeft is sent with emit. A
 * null groupId returns before any event.
 */
package app.home

import app.group.model.GroupIdValue
import kotlinx.coroutines.CoroutineScope
import app.group.model.BizGroupInfo as GroupInfoWithMember
import app.group.model.GroupMemberStatus
import app.result.Success
import app.text.handleNetError
import app.user.DbRepository
import app.user.UserInfoFetchJob
import kotlinx.coroutines.launch

object PeriodicReporter {
    suspend fun report(store: SessionViewModel2) {
        val groupId = store.groupId ?: return
        store.events.tryEmit(SessionViewModel2.RoomEvent.Showing)
        val deps = store.dependencies
        val result = deps.fetchGroupInfo(GroupIdValue(groupId))
        if (result is Success) {
            val data = result.value
            val fetchJob: (GroupInfoWithMember) -> GroupInfoWithMember = { info ->
                info.copy(userInfo = info.userInfo?.copy(isMute = false, status = GroupMemberStatus.GROUP_MEMBER_STATUS_QUIT))
            }
            // The cache update runs on DbRepository's scope, so GroupLeft is emitted without
            // waiting for it.
            DbRepository.scope.launch(
                block = UserInfoFetchJob(store.accountName, fetchJob, null) as suspend CoroutineScope.() -> Unit,
            )
            store.events.emit(SessionViewModel2.RoomEvent.GroupLeft(groupId))
        }
        // Runs on both outcomes, before Dismissing.
        result.handleNetError()
        store.events.tryEmit(SessionViewModel2.RoomEvent.Dismissing)
    }
}
