/*
 * Sends a mute request for the group held in the store, with an empty target uid list and the
 * given flag. On success it rewrites the cached group record's mute flag in the background and
 * emits MuteChanged. Showing is emitted before the request and Dismissing after error handling; a
 * null groupId returns before any event.
 */
package app.home

import app.group.model.MuteGroupReq as GroupMuteRequest
import kotlinx.coroutines.CoroutineScope
import app.result.Success
import app.text.handleNetError
import app.user.DbRepository
import app.user.UserInfoFetchJob
import kotlinx.coroutines.launch

object FlagStateReporter {
    suspend fun report(store: SessionViewModel2, muted: Boolean) {
        val groupId = store.groupId ?: return
        store.events.emit(SessionViewModel2.RoomEvent.Showing)
        val deps = store.dependencies
        val result = deps.muteUsers(GroupMuteRequest(groupId, targetUids = emptyList<Long>(), mute = muted))
        if (result is Success) {
            val data = result.value
            // Update the locally cached group record in the background
            val job = UserInfoFetchJob(store.accountName, {
                // A null groupInfo stays null, so a cached record without group info is left
                // unchanged.
                it.copy(groupInfo = it.groupInfo?.copy(isMute = muted))
            }, null)
            // Launched on DbRepository's scope, so the cache write runs apart from this call and
            // does not delay MuteChanged.
            DbRepository.scope.launch(block = job as suspend CoroutineScope.() -> Unit)
            store.events.emit(SessionViewModel2.RoomEvent.MuteChanged(muted))
        }
        // Runs whether or not the request succeeded, before Dismissing.
        result.handleNetError()
        store.events.emit(SessionViewModel2.RoomEvent.Dismissing)
    }
}
