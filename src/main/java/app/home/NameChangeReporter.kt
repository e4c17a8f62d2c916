/*
 * Renames the group held in the store and, on success, rewrites the cached group name in the
 * background, emits NameChanged and sends an analytics event. The event carries the new name and
 * the group id as parameters. Showing is emitted before the request and Dismissing after error
 * handling on both outcomes; a null groupId returns before any event.
 */
package app.home

import androidx.appcompat.app.EW
import kotlinx.coroutines.CoroutineScope
import app.analytics2.EventRecord
import app.group.model.UpdateGroupInfoReq as UpdateGroupNameRequest
import app.log3.FlagDefaults
import app.result.Success
import app.text.StringDecoder
import app.text.handleNetError
import app.user.DbRepository
import app.user.UserInfoFetchJob
import kotlinx.coroutines.launch

object NameChangeReporter {
    suspend fun report(store: SessionViewModel2, newName: String) {
        val groupId = store.groupId ?: return
        store.events.emit(SessionViewModel2.RoomEvent.Showing)
        val deps = store.dependencies
        val result = deps.requestSession(UpdateGroupNameRequest(groupId, newName))
        if (result is Success) {
            val data = result.value
            // Update the locally cached group record in the background
            val job = UserInfoFetchJob(store.accountName, {
                // Only the name is replaced; a null groupInfo stays null.
                it.copy(groupInfo = it.groupInfo?.copy(name = newName))
            }, null)
            // Runs on DbRepository's scope, so the cache write does not hold up the events that
            // follow.
            DbRepository.scope.launch(block = job as suspend CoroutineScope.() -> Unit)
            store.events.emit(SessionViewModel2.RoomEvent.NameChanged)
            // The same marked string is used as the action value and as the event name.
            val action = StringDecoder.AppHelper.removeMarkers("cha(nge)_na*me")
            val groupIdText = groupId.toString()
            val event = EventRecord(StringDecoder.AppHelper.removeMarkers("cha(nge)_na*me"))
            EW.qD("eve(nt_)act*ion", event, action, "new(_na)me", newName)
            // The group id is sent as text, so a groupId of 42 becomes "42".
            event.putParam(StringDecoder.AppHelper.removeMarkers("gro(up_)id"), groupIdText)
            // Dispatched only after every parameter is set, so all of them reach the dispatch.
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(event)
        }
        // Called for success and failure alike, before Dismissing.
        result.handleNetError()
        store.events.emit(SessionViewModel2.RoomEvent.Dismissing)
    }
}
